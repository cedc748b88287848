/*
 * Collects on-screen properties of an ad view and its ancestors (position, effective visibility,
 * alpha, size, scale and overlapping later siblings) and uses them to classify a click.
 * buildClickInfo is the main path: it copies touch data from the clicked or target view, gathers
 * component and close-button info from the target view, records the target's visible rect, then
 * hands off to resolveClickArea. resolveClickArea tests the clicked view's measurements and the
 * release point against thresholds from the ad's video config. It puts each configured item whose
 * check matches into a TreeMap ordered by descending duration and writes the first entry's start
 * time into the click info as its click type. The class keeps no state; the ancestor-walking
 * helpers read the hierarchy afresh on each call.
 */
package com.vivo.mobilead.util.sec;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.VideoConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdListConfig;
import com.vivo.ad.model.AdListInfo;
import com.vivo.ad.model.AdMaterials;
import com.vivo.ad.model.AdTimingInfo;
import com.vivo.ad.model.ClickZone;
import com.vivo.ad.model.ZoneListConfig;
import com.vivo.mobilead.view.ExcludedTouchView;
import com.vivo.mobilead.view.ExcludedClickView;
import com.vivo.mobilead.listener.ClickInfoProvider;
import com.vivo.mobilead.listener.AdEventListener2;
import com.vivo.mobilead.listener.CloseComponentProvider;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.smallcard.CardOverlay;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.CounterUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告 View 属性采集及点击区域判定工具类。
 */
public class ViewPropertyUtil {

    // 汇总单个View的属性信息
    public static JSONObject buildViewInfoJson(View view) {
        // Returns null for a null view or if anything inside the try throws. Otherwise the object
        // holds five entries, each keyed by a string from a decryptString call, filled by the
        // location, visibility, alpha, sibling and scale-hierarchy helpers below.
        if (view == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject();
            // 1. 坐标区域
            json.put(StringDecoder.decryptString(new byte[]{}, 36), getLocationString(view));
            // 2. 有效可见性
            json.put(StringDecoder.decryptString(new byte[]{},
                    133), CounterUtils.format(getEffectiveVisibility(view)));
            // 3. 有效透明度
            json.put(StringDecryptor.decryptString(new byte[]{}, 183), getEffectiveAlpha(view));
            // 4. 兄弟控件位置
            json.put(StringDecryptor.decryptString(new byte[]{}, 164), getSiblingViewInfos(view));
            // 5. 有效缩放
            json.put(StringDecryptor.decryptString(new byte[]{}, 49), getScaleHierarchy(view));
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取当前广告页面所有 V 组件信息
     *
     * @param view 要获取组件信息的控件 view
     */
    public static AdClickInfo buildComponentInfo(View view) {
        // Only views implementing AdEventListener2 yield a result; any other view, null included,
        // gives null. The ad and close component objects are each wrapped in a one-element array
        // and left unset when the listener returns null. The button list is always assigned, as
        // null when the listener has no array.
        if (view instanceof AdEventListener2) {
            AdClickInfo feedClickInfo = new AdClickInfo();
            AdEventListener2 eventListener = (AdEventListener2) view;
            // V组件信息
            JSONObject adCompntInfo = eventListener.getAdCompntInfo();
            if (adCompntInfo != null) {
                JSONArray adCompntInfos = new JSONArray();
                adCompntInfos.put(adCompntInfo);
                feedClickInfo.adCompntInfos = adCompntInfos;
            }
            // 关闭V组件信息
            JSONObject closeCompntInfo = eventListener.getCloseCompntInfo();
            if (closeCompntInfo != null) {
                JSONArray closeCompntInfos = new JSONArray();
                closeCompntInfos.put(closeCompntInfo);
                feedClickInfo.closeCompntInfos = closeCompntInfos;
            }
            List<String> btnCompntInfos = toStrings(eventListener.getBtnCompntInfos());
            feedClickInfo.btnCompntInfos = btnCompntInfos;
            return feedClickInfo;
        }
        return null;
    }

    // 获取覆盖在view上方且与其相交的兄弟控件位置信息
    public static JSONArray getSiblingViewInfos(View view) {

        // Returns null when the view is null, not VISIBLE, has no visible part on screen, or has
        // an ancestor that is not VISIBLE; otherwise returns an array that may be empty.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }

        Rect rect1 = new Rect();
        if (!view.getGlobalVisibleRect(rect1)) {
            return null;
        }

        ViewGroup viewGroup;
        Rect rect2 = new Rect();
        view.getGlobalVisibleRect(rect2);
        JSONArray siblings = new JSONArray();

        // Climbs one level per pass. At each ancestor only children after the current view in
        // child order are checked, since those are drawn over it in the default drawing order;
        // then the ancestor becomes the view for the next level. The walk ends at the first parent
        // that is not a ViewGroup.
        while (view.getParent() instanceof ViewGroup) {
            viewGroup = (ViewGroup) view.getParent();
            if (viewGroup.getVisibility() != View.VISIBLE) {
                return null;
            }
            int viewIndex = indexOfChild(view, viewGroup);
            for (int i = viewIndex + 1; i < viewGroup.getChildCount(); i++) {
                View viewTemp = viewGroup.getChildAt(i);
                rect2 = new Rect();
                viewTemp.getGlobalVisibleRect(rect2);
                // Candidates are always compared with rect1, the visible rect of the view passed
                // in, not with the current ancestor's bounds.
                if (Rect.intersects(rect1, rect2)) {
                    // getViewLocationJson gives null for siblings that are not VISIBLE, so those
                    // are left out even when their rect intersects.
                    JSONObject viewLocationJson = getViewLocationJson(viewTemp);
                    if (viewLocationJson != null) {
                        siblings.put(viewLocationJson);
                    }
                }
            }
            view = viewGroup;
        }

        return siblings;
    }

    /**
     * Linear search by identity. When the child is not found the loop runs out and the child count
     * is returned, so the callers' sibling loops start past the end and scan nothing.
     */
    private static int indexOfChild(View child, ViewGroup parent) {
        int i = 0;
        while (i < parent.getChildCount()) {
            if (parent.getChildAt(i) != child) {
                i++;
            } else {
                return i;
            }
        }
        return i;
    }

    /**
     * Produces a one-entry object mapping the view's simple class name to its screen bounds
     * string; null for a null or non-VISIBLE view or if put throws.
     */
    private static JSONObject getViewLocationJson(View view) {
        if (view == null) {
            return null;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        // Bounds are left, top, left plus width and top plus height: a view at (10, 20) sized 100
        // by 50 gives 10, 20, 110 and 70, joined by strings from decryptString.
        int x = iArr[0];
        int y = iArr[1];
        int right = view.getWidth();
        int bottom = view.getHeight();
        String sb = x
                + StringDecryptor.decryptString(new byte[]{}, 181)
                + y
                + StringDecoder.decryptString(new byte[]{}, 253)
                + (right + x)
                + StringDecryptor.decryptString(new byte[]{}, 75)
                + (bottom + y);
        try {
            JSONObject json = new JSONObject();
            String viewName = view.getClass().getSimpleName();
            json.put(viewName, sb);
            return json;
        } catch (Exception e) {
        }
        return null;
    }

    // 获取覆盖在view上方且与其相交的控件区域
    public static List<Rect> getOverlapRects(View view) {

        // Same ancestor walk as getSiblingViewInfos, but it returns the raw global visible rects
        // of overlapping later siblings. Null means the view is null, not VISIBLE, off screen or
        // under a non-VISIBLE ancestor; an empty list means nothing overlaps. resolveClickArea
        // treats both as no overlap.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }

        Rect rect1 = new Rect();
        if (!view.getGlobalVisibleRect(rect1)) {
            return null;
        }

        ViewGroup viewGroup;
        View viewTemp;
        List<Rect> list = new ArrayList<>();
        while (view.getParent() instanceof ViewGroup) {
            viewGroup = (ViewGroup) view.getParent();
            if (viewGroup.getVisibility() != View.VISIBLE) {
                return null;
            }
            int viewIndex = indexOfChild(view, viewGroup);
            for (int i = viewIndex + 1; i < viewGroup.getChildCount(); i++) {
                viewTemp = viewGroup.getChildAt(i);


                // Siblings of these four types are never counted as covering the view, whatever
                // their position.
                if (viewTemp instanceof NativeVideoView
                        || viewTemp instanceof com.vivo.ad.widget.ShakeLottieView
                        || viewTemp instanceof com.vivo.ad.card.view.CardCoverView
                        || viewTemp instanceof CardOverlay) {
                    continue;
                }
                Rect rect2 = new Rect();
                viewTemp.getGlobalVisibleRect(rect2);
                // Here the sibling's own visibility is not checked; only the intersection of its
                // global visible rect with the view's decides.
                if (Rect.intersects(rect1, rect2)) {
                    list.add(rect2);
                }
            }
            view = viewGroup;
        }
        return list;
    }

    // 获取有效横向缩放
    public static double getEffectiveScaleX(View view) {
        // Multiplies the clamped scaleX of the view and of every ancestor ViewGroup, then clamps
        // the product; scales 0.5, 2 and 0.5 up the chain give 0.5. A zero scale anywhere makes
        // the result 0. Returns -1 for a null view, or when anything throws, after logging the
        // message.
        if (view == null) {
            return -1;
        }
        try {
            double scaleX = clampValue(view.getScaleX());
            ViewGroup parentView;
            while (view.getParent() instanceof ViewGroup) {
                parentView = ((ViewGroup) view.getParent());
                scaleX *= clampValue(parentView.getScaleX());
                view = parentView;
            }
            scaleX = clampValue(scaleX);
            return scaleX;
        } catch (Throwable e) {
            String msg = StringDecoder.decryptString(new byte[]{}, 217) + e.getMessage();
            VOpenLog.e(StringDecryptor.decryptString(new byte[]{}, 75), msg);
        }
        return -1;
    }

    // 获取有效纵向缩放
    public static double getEffectiveScaleY(View view) {
        // Vertical counterpart of getEffectiveScaleX, with the same -1 for a null view or a
        // failure.
        if (view == null) {
            return -1;
        }
        try {
            double scaleY = clampValue(view.getScaleY());
            ViewGroup parentView;
            while (view.getParent() instanceof ViewGroup) {
                parentView = ((ViewGroup) view.getParent());
                scaleY *= clampValue(parentView.getScaleY());
                view = parentView;
            }
            scaleY = clampValue(scaleY);
            return scaleY;
        } catch (Throwable e) {
            String msg = StringDecryptor.decryptString(new byte[]{}, 198) + e.getMessage();
            VOpenLog.e(StringDecryptor.decryptString(new byte[]{}, 243), msg);
        }
        return -1;
    }

    /**
     * Anything at or below 0 becomes 0, a positive value up to 0.0001 becomes 0.0001, and anything
     * at or above 10000 becomes 10000. So 0.00005 gives 0.0001 and 2.5 stays 2.5, and a tiny
     * positive scale stays distinct from a zero one.
     */
    public static double clampValue(double value) {
        if (value <= 0) {
            return 0;
        } else if (value <= 0.0001) {
            return 0.0001;
        } else if (value >= 10000) {
            return 10000.0;
        }
        return value;
    }

    /**
     * Clamped scaleX and scaleY of this view alone, set between three strings from decryptString;
     * an empty string for a null view.
     */
    public static String getScaleString(View view) {
        if (view == null) {
            return "";
        }
        return StringDecryptor.decryptString(new byte[]{},
                23) + clampValue(
                view.getScaleX()) + StringDecryptor.decryptString(
                new byte[]{}, 252) + clampValue(
                view.getScaleY()) + StringDecryptor.decryptString(new byte[]{}, 18);
    }

    // 获取view屏幕坐标信息
    public static String getLocationString(View view) {
        // Four numbers: left, top, right and bottom, where right and bottom add width and height
        // to the on-screen position. Empty for a null or non-VISIBLE view. getViewLocationJson
        // builds the same layout.
        if (view == null) {
            return "";
        }
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int x = iArr[0];
        int y = iArr[1];
        int right = view.getWidth();
        int bottom = view.getHeight();
        return x
                + StringDecoder.decryptString(new byte[]{}, 187)
                + y
                + StringDecoder.decryptString(new byte[]{}, 95)
                + (right + x)
                + StringDecoder.decryptString(new byte[]{}, 89)
                + (bottom + y);
    }

    // 获取有效可见性（自身及各级父容器）
    public static int getEffectiveVisibility(View currentView) {
        // Returns the view's own visibility if it is not VISIBLE, else that of the first ancestor
        // that is not VISIBLE, else VISIBLE. A null view yields 8, the value of View.GONE. A
        // VISIBLE view inside an INVISIBLE parent therefore reports INVISIBLE.
        View view = currentView;
        if (view == null) {
            return 8;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return view.getVisibility();
        }
        ViewGroup viewGroup;
        while (view.getParent() instanceof ViewGroup) {
            viewGroup = (ViewGroup) view.getParent();
            if (viewGroup.getVisibility() != View.VISIBLE) {
                return viewGroup.getVisibility();
            }
            view = viewGroup;
        }
        return View.VISIBLE;
    }

    // 获取有效透明度(0-100)，取自身及各级父容器中的最小值
    public static int getEffectiveAlpha(View view) {
        // Takes the smallest alpha among the view and all its ancestors, scaled to 0 to 100 and
        // truncated. Alpha 0.8 on the view and 0.555 on a parent gives 55. Visibility plays no
        // part. Returns -1 for null or on an exception.
        if(view == null){
            return -1;
        }
        try {
            float alpha = view.getAlpha();
            while (view.getParent() instanceof ViewGroup) {
                view = (ViewGroup) view.getParent();

                if (view.getAlpha() < alpha) {
                    alpha = view.getAlpha();
                }
            }
            return (int) (alpha * 100);
        } catch (Exception e) {
            return -1;
        }
    }

    // 获取可见view自身的透明度(0-100)
    public static int getVisibleAlpha(View view) {
        // Uses only the view's own alpha, ignoring ancestors. Gives -1 when the view is null or
        // not VISIBLE, so a fully transparent visible view gives 0, not -1.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return (int) (view.getAlpha() * 100);
        }
        return -1;
    }

    // 获取自身及各级父容器的最小宽度
    public static int getEffectiveWidth(View view) {
        // Smallest width among the view and all ancestors, so a 300-pixel-wide view in a
        // 200-pixel-wide parent reports 200. Only the view's own visibility is checked. Gives -1
        // for null, not VISIBLE, or on an exception after logging.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return -1;
        }
        try {
            int w = view.getWidth();
            while (view.getParent() instanceof ViewGroup) {
                view = (ViewGroup) view.getParent();
                w = Math.min(w, view.getWidth());
            }
            return w;
        } catch (Throwable e) {
            String msg = StringDecryptor.decryptString(new byte[]{}, 166) + e.getMessage();
            VOpenLog.e(StringDecryptor.decryptString(new byte[]{},
                    152), msg);
        }
        return -1;
    }

    // 获取自身及各级父容器的最小高度
    public static int getEffectiveHeight(View view) {
        // Height counterpart of getEffectiveWidth: the minimum height up the chain, with the same
        // -1 cases.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return -1;
        }
        try {
            int h = view.getHeight();
            while (view.getParent() instanceof ViewGroup) {
                view = (ViewGroup) view.getParent();
                h = Math.min(h, view.getHeight());
            }
            return h;
        } catch (Throwable e) {
            String msg = StringDecoder.decryptString(new byte[]{}, 90) + e.getMessage();
            VOpenLog.e(StringDecryptor.decryptString(new byte[]{},
                    204), msg);
        }
        return -1;
    }

    // 拼接自身及最多7级父容器的缩放信息
    public static String getScaleHierarchy(View view) {
        // Appends getScaleString for the view and its ancestors, separated by a string from
        // decryptString. Stops after eight entries or at the first parent that is not a ViewGroup.
        // count tracks entries written, and the break after the eighth comes before a separator is
        // added, so the result never ends with a separator.
        if (view == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 1;
        while (true) {
            sb.append(getScaleString(view));
            ViewParent parent = view.getParent();
            if (!(parent instanceof ViewGroup)) {
                break;
            }
            view = (ViewGroup) parent;
            if (count >= 8) {
                break;
            }
            count++;
            sb.append(StringDecoder.decryptString(new byte[]{}, 209));
        }
        return sb.toString();
    }

    /**
     * Fills a click record, creating one when null is passed, and returns it. Touch data comes
     * from clickView when it is a ClickInfoProvider, otherwise from targetView. Component info,
     * close info and the exposure rect come from targetView, and the click area is then resolved
     * against clickView. resolveClickArea reads exposureRect, originCloseLocation and
     * originCloseLocations, so they must be set first.
     */
    public static AdClickInfo buildClickInfo(AdInfo adInfo,
                                             AdClickInfo feedClickInfo,
                                                    View clickView, View targetView) {
        if (feedClickInfo == null) {
            feedClickInfo = new AdClickInfo();
        }
        // If clickView is a provider but returns no click info, targetView is not consulted and
        // the touch fields keep their existing values.
        if (clickView instanceof ClickInfoProvider) {
            ViewClickInfo clickInfo = ((ClickInfoProvider) clickView).getClickInfo();
            if (clickInfo != null) {
                feedClickInfo.downX = clickInfo.getDownX();
                feedClickInfo.downY = clickInfo.getDownY();
                feedClickInfo.downTime = clickInfo.getDownTime();
                feedClickInfo.upX = clickInfo.getUpX();
                feedClickInfo.upY = clickInfo.getUpY();
                feedClickInfo.upTime = clickInfo.getUpTime();
                feedClickInfo.trace = clickInfo.getTrace();
                feedClickInfo.finished = clickInfo.isFinished() ? 1 : 0;
                feedClickInfo.traced = clickInfo.isTraced() ? 1 : 0;
                feedClickInfo.distance = clickInfo.getDistance();
                feedClickInfo.duration = clickInfo.getDuration();
            }
        } else {
            ClickInfoProvider clickInfoProvider = targetView instanceof ClickInfoProvider ? (ClickInfoProvider) targetView : null;
            if (clickInfoProvider != null) {
                ViewClickInfo clickInfo = clickInfoProvider.getClickInfo();
                if (clickInfo != null) {
                    feedClickInfo.downX = clickInfo.getDownX();
                    feedClickInfo.downY = clickInfo.getDownY();
                    feedClickInfo.downTime = clickInfo.getDownTime();
                    feedClickInfo.upX = clickInfo.getUpX();
                    feedClickInfo.upY = clickInfo.getUpY();
                    feedClickInfo.upTime = clickInfo.getUpTime();
                    feedClickInfo.trace = clickInfo.getTrace();
                    feedClickInfo.finished = clickInfo.isFinished() ? 1 : 0;
                    feedClickInfo.traced = clickInfo.isTraced() ? 1 : 0;
                    feedClickInfo.distance = clickInfo.getDistance();
                    feedClickInfo.duration = clickInfo.getDuration();
                }
            }
        }

        if (targetView instanceof AdEventListener2) {
            AdEventListener2 eventListener = (AdEventListener2) targetView;
            // V组件信息
            JSONObject adCompntInfo = eventListener.getAdCompntInfo();
            if (adCompntInfo != null) {
                JSONArray adCompntInfos = new JSONArray();
                adCompntInfos.put(adCompntInfo);
                feedClickInfo.adCompntInfos = adCompntInfos;
            }
            // 关闭V组件信息
            JSONObject closeCompntInfo = eventListener.getCloseCompntInfo();
            if (closeCompntInfo != null) {
                try {
                    // A missing key or wrong type throws here and is swallowed.
                    // originCloseLocation then stays unchanged, while the close object is still
                    // stored below.
                    String originCloseLocation = closeCompntInfo.getString(StringDecryptor.decryptString(new byte[]{}, 209));
                    feedClickInfo.originCloseLocation = originCloseLocation;
                } catch (Throwable e) {
                }

                JSONArray closeCompntInfos = new JSONArray();
                closeCompntInfos.put(closeCompntInfo);
                feedClickInfo.closeCompntInfos = closeCompntInfos;
            }

            // Each entry of the multi-close array adds its location string to originCloseLocations
            // and is appended after any single close object stored above. One failing entry, for
            // example one lacking the key, aborts the loop but keeps the entries already added.
            if (targetView instanceof CloseComponentProvider) {
                try {
                    // 多close坐标
                    JSONArray closeCompntInfos = ((CloseComponentProvider) targetView).getCloseCompntInfos();
                    if (closeCompntInfos != null && closeCompntInfos.length() > 0) {
                        for (int i = 0; i < closeCompntInfos.length(); i++) {
                            JSONObject closeCompntInfoTemp = closeCompntInfos.getJSONObject(i);
                            if (closeCompntInfoTemp != null) {
                                String originCloseLocation = closeCompntInfoTemp.getString(StringDecryptor.decryptString(new byte[]{},
                                        147));
                                feedClickInfo.originCloseLocations.add(originCloseLocation);
                                if (null == feedClickInfo.closeCompntInfos) {
                                    feedClickInfo.closeCompntInfos = new JSONArray();
                                }
                                feedClickInfo.closeCompntInfos.put(closeCompntInfoTemp);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Replaces btnCompntInfos with the listener's list, which is null if the listener
            // returns no array.
            List<String> btnCompntInfos = toStrings(eventListener.getBtnCompntInfos());
            feedClickInfo.btnCompntInfos = btnCompntInfos;
        }
        // 曝光位置
        if (targetView != null) {
            // The rect is stored even if getGlobalVisibleRect reports the view off screen;
            // addHitArea later matches zones against it.
            Rect rect = new Rect();
            targetView.getGlobalVisibleRect(rect);
            feedClickInfo.exposureRect = rect;
        }
        resolveClickArea(adInfo, clickView, feedClickInfo);
        return feedClickInfo;
    }

    /**
     * Sets clickInfo.clickType and clickTypeInfo, or leaves them untouched when no item applies.
     * Returns early for any null argument, for views of the two excluded types, and when the ad
     * config, its materials or native info is missing. A header item short-circuits everything
     * with click type -1. Otherwise each item is indexed by start time, each matching check adds
     * the item for its code to the TreeMap, and the longest-duration entry wins.
     */
    public static void resolveClickArea(AdInfo adInfo, View view, AdClickInfo clickInfo) {
        if (adInfo == null || view == null || clickInfo == null || view instanceof ExcludedClickView
                || view instanceof ExcludedTouchView) {
            return;
        }
        // A -1 from these helpers (null view, hidden view or failure) lies below any lower bound
        // of zero or more, so it counts as out of range in the checks below.
        int effectiveAlpha = getEffectiveAlpha(view);
        int effectiveWidth = getEffectiveWidth(view);
        int effectiveHeight = getEffectiveHeight(view);

        double effectiveScaleX = getEffectiveScaleX(view);
        double effectiveScaleY = getEffectiveScaleY(view);

        AdConfig adConfig = adInfo.getAdParams();
        if (adConfig == null) {
            return;
        }

        AdMaterials adMaterials = adConfig.getAdInfo();
        if (adMaterials == null) {
            return;
        }

        AdListInfo nativeInfo = adMaterials.getNativeInfo();
        if (nativeInfo == null) {
            return;
        }

        // 先处理单定义的区域
        AdTimingInfo headerItem = nativeInfo.getHeader();
        if (headerItem != null) {
            clickInfo.clickType = -1;
            clickInfo.clickTypeInfo = headerItem;
            return;
        }

        VideoConfig videoInfo = adMaterials.getVideoInfo();
        // item
        List<AdTimingInfo> items = nativeInfo.getItems();
        // Both the item list and the video config are required; without either, no click type is
        // set.
        if (items == null || items.isEmpty()) {
            return;
        }

        if (videoInfo == null) {
            return;
        }

        Map<Integer, AdTimingInfo> dicHitTest = new HashMap<>();

        // Items sharing a start time overwrite one another, so only the last such item can be
        // matched.
        for (AdTimingInfo item : items) {
            dicHitTest.put(item.getStartTime(), item);
        }

        // Orders keys from largest to smallest duration, so firstEntry at the end yields the
        // matched item with the longest duration. Items with equal durations compare as equal: the
        // map keeps the first key put, and a later put only replaces its value.
        TreeMap<AdTimingInfo, Integer> treeMap = new TreeMap<>(new Comparator<AdTimingInfo>() {
            @Override
            public int compare(AdTimingInfo o1, AdTimingInfo o2) {
                if (o1 == null || o2 == null) {
                    return 0;
                }
                Integer o1sp = o1.getDuration();
                Integer o2sp = o2.getDuration();
                return o2sp.compareTo(o1sp);
            }
        });

        // 时长小于阈值
        if (clickInfo.elapsedTime <= videoInfo.getDelayTime()) {
            // The comparison is inclusive, so an elapsed time equal to the delay time still
            // selects code 4.
            AdTimingInfo adTimingInfo = dicHitTest.get(4);
            if (adTimingInfo != null) {
                treeMap.put(adTimingInfo, 4);
            }
        }
        // 透明度小于阈值
        if (effectiveAlpha <= videoInfo.getEndTime()) {
            // 透明度
            AdTimingInfo adTimingInfo = dicHitTest.get(8);
            if (adTimingInfo != null) {
                treeMap.put(adTimingInfo, 8);
            }
        }
        // 宽度超出阈值范围
        if (effectiveWidth <= videoInfo.getInterval() || effectiveWidth >= videoInfo.getStartTime()) {
            // Both bounds are inclusive. With interval 10 and start time 1000 as the width bounds,
            // widths 10 and 1000 match code 7, while 11 and 999 do not.
            AdTimingInfo adTimingInfo = dicHitTest.get(7);
            if (adTimingInfo != null) {
                treeMap.put(adTimingInfo, 7);
            }
        }
        // 高度超出阈值范围
        if (effectiveHeight <= videoInfo.getCacheTime() || effectiveHeight >= videoInfo.getTimeout()) {
            // Width and height share code 7, so failing either or both stores the same item once.
            AdTimingInfo adTimingInfo = dicHitTest.get(7);
            if (adTimingInfo != null) {
                treeMap.put(adTimingInfo, 7);
            }
        }

        // 横向缩放超出阈值范围
        if (effectiveScaleX <= videoInfo.getRatioB() || effectiveScaleX >= videoInfo.getRatioA()) {
            // Ratio B and D are the lower bounds, ratio A and C the upper ones, both inclusive.
            // With bounds 0.5 and 2, a scale of 0.5 or 2 matches code 6 while 1 does not.
            AdTimingInfo adTimingInfo = dicHitTest.get(6);
            if (adTimingInfo != null) {
                treeMap.put(adTimingInfo, 6);
            }
        }
        // 纵向缩放超出阈值范围
        if (effectiveScaleY <= videoInfo.getRatioD() || effectiveScaleY >= videoInfo.getRatioC()) {
            AdTimingInfo adTimingInfo = dicHitTest.get(6);
            if (adTimingInfo != null) {
                treeMap.put(adTimingInfo, 6);
            }
        }

        // 支持上层遮挡
        if (clickInfo.overlapCheck) {
            // Runs only when the caller set overlapCheck. A null or empty overlap list skips codes
            // 9, 11 and 10 altogether.
            List<Rect> overlapRects = getOverlapRects(view);
            if (overlapRects != null && !overlapRects.isEmpty()) {
                // 上层遮挡
                AdTimingInfo adTimingInfo = dicHitTest.get(9);
                if (adTimingInfo != null) {
                    // 循环
                    for (Rect rect : overlapRects) {
                        if (rect != null) {
                            // The release point is truncated to ints. Rect.contains excludes the
                            // right and bottom edges, so a point on those edges is not inside.
                            if (rect.contains((int) clickInfo.upX, (int) clickInfo.upY)) {
                                treeMap.put(adTimingInfo, 9);
                                break;
                            }
                        }
                    }
                }

                // Code 11 depends on no coordinate: any overlapping rect plus a max count of
                // exactly 1 is enough.
                adTimingInfo = dicHitTest.get(11);
                if (videoInfo.getMaxCount() == 1) {
                    if (adTimingInfo != null) {
                        treeMap.put(adTimingInfo, 11);
                    }
                }

                // 点击点周围范围与遮挡区域相交
                adTimingInfo = dicHitTest.get(10);
                // Builds a square reaching minCount on each side of the release point. For a
                // release at (200, 300) and minCount 20 it spans 180, 280 to 220, 320, and code 10
                // matches if any overlap rect intersects it.
                if (adTimingInfo != null && videoInfo.getMinCount() > 0) {
                    // 循环
                    Rect maxLimitRect = new Rect();
                    maxLimitRect.left = (int) clickInfo.upX - videoInfo.getMinCount();
                    maxLimitRect.top = (int) clickInfo.upY - videoInfo.getMinCount();
                    maxLimitRect.right = (int) clickInfo.upX + videoInfo.getMinCount();
                    maxLimitRect.bottom = (int) clickInfo.upY + videoInfo.getMinCount();
                    for (Rect rect : overlapRects) {
                        if (rect != null) {
                            if (Rect.intersects(rect, maxLimitRect)) {
                                treeMap.put(adTimingInfo, 10);
                            }
                        }
                    }
                }
            }
        }

        // 拓展区域命中测试
        AdListConfig extra = videoInfo.getExtra();
        // Code 12 is tested against the exposure rect set by buildClickInfo. addHitArea does
        // nothing when that rect, the extra config or the code 12 item is missing.
        addHitArea(extra, clickInfo.exposureRect, treeMap, (int) clickInfo.upX, (int) clickInfo.upY, dicHitTest.get(12));

        // 关闭坐标向外拓宽相关点击
        String originCloseLocation = clickInfo.originCloseLocation;
        // The single close location is parsed into left, top, right and bottom. A short array or a
        // non-numeric part sets originCloseRect to null, which skips codes 1 and 13.
        if (originCloseLocation != null) {

            Rect originRect = new Rect();

            Rect originCloseRect = originRect;
            try {
                String[] rectItem = clickInfo.originCloseLocation.split(StringDecryptor.decryptString(new byte[]{},
                        59));
                // 格式统一为L-T-R-B
                originCloseRect.left = Integer.parseInt(rectItem[0]);
                originCloseRect.top = Integer.parseInt(rectItem[1]);
                originCloseRect.right = Integer.parseInt(rectItem[2]);
                originCloseRect.bottom = Integer.parseInt(rectItem[3]);
            } catch (Throwable e) {
                originCloseRect = null;
            }

            if (originCloseRect != null) {
                // 判断是否点击到关闭区域
                AdTimingInfo closeAdTimingInfo = dicHitTest.get(1);
                if (closeAdTimingInfo != null) {
                    if (originCloseRect.contains((int) clickInfo.upX, (int) clickInfo.upY)) {
                        treeMap.put(closeAdTimingInfo, 1);
                    }
                }
                // 判断是否点击到关闭区域的外拓区域
                AdTimingInfo closeAdTimingInfoR = dicHitTest.get(13);
                int repeat = videoInfo.getRepeatCount();
                // Code 13 matches only the ring between the close rect and the rect grown by
                // repeat count on every side. With close rect 100, 100, 140, 140 and repeat 10, a
                // release at (95, 120) matches 13, while (120, 120) matches code 1 only.
                if (closeAdTimingInfoR != null && repeat > 0) {
                    Rect extendCloseRect = new Rect();
                    extendCloseRect.left = originCloseRect.left - repeat;
                    extendCloseRect.top = originCloseRect.top - repeat;
                    extendCloseRect.right = originCloseRect.right + repeat;
                    extendCloseRect.bottom = originCloseRect.bottom + repeat;
                    // close计算点击
                    if (!originCloseRect.contains((int) clickInfo.upX, (int) clickInfo.upY)) {
                        if ((extendCloseRect.contains((int) clickInfo.upX, (int) clickInfo.upY))) {
                            treeMap.put(closeAdTimingInfoR, 13);
                        }
                    }
                }
            }
        }

        // 多close坐标适配
        List<String> originCloseLocations = clickInfo.originCloseLocations;
        // Each parsed rect in the multi-close list gets the same code 1 and 13 tests. Empty
        // strings are skipped; the first malformed entry ends parsing but keeps the rects parsed
        // before it.
        if (originCloseLocations != null && !originCloseLocations.isEmpty()) {
            List<Rect> originCloseRects = new ArrayList<>();
            try {
                for (int i = 0; i < clickInfo.originCloseLocations.size(); i++) {
                    String originCloseLocationTemp = clickInfo.originCloseLocations.get(i);
                    if (!TextUtils.isEmpty(originCloseLocationTemp)) {

                        Rect originRect = new Rect();

                        Rect originCloseRect = originRect;
                        String[] rectItem = originCloseLocationTemp.split(StringDecoder.decryptString(new byte[]{},
                                79));
                        // 格式统一为L-T-R-B
                        originCloseRect.left = Integer.parseInt(rectItem[0]);
                        originCloseRect.top = Integer.parseInt(rectItem[1]);
                        originCloseRect.right = Integer.parseInt(rectItem[2]);
                        originCloseRect.bottom = Integer.parseInt(rectItem[3]);

                        originCloseRects.add(originCloseRect);
                    }
                }
            } catch (Throwable e) {
            }

            if (!originCloseRects.isEmpty()) {
                // 判断是否点击到关闭区域
                AdTimingInfo closeAdTimingInfo = dicHitTest.get(1);
                // 判断是否点击到关闭区域的外拓区域
                AdTimingInfo closeAdTimingInfoR = dicHitTest.get(13);
                int repeat = videoInfo.getRepeatCount();

                // Each rect is tested on its own, so a point inside one close rect but in the
                // grown ring of another matches both codes 1 and 13. Repeated hits overwrite the
                // same key.
                for (int j = 0; j < originCloseRects.size(); j++) {
                    Rect originCloseRect = originCloseRects.get(j);
                    if (closeAdTimingInfo != null) {
                        if (originCloseRect.contains((int) clickInfo.upX, (int) clickInfo.upY)) {
                            treeMap.put(closeAdTimingInfo, 1);
                        }
                    }
                    if (closeAdTimingInfoR != null && repeat > 0) {
                        Rect extendCloseRect = new Rect();
                        extendCloseRect.left = originCloseRect.left - repeat;
                        extendCloseRect.top = originCloseRect.top - repeat;
                        extendCloseRect.right = originCloseRect.right + repeat;
                        extendCloseRect.bottom = originCloseRect.bottom + repeat;
                        if (!originCloseRect.contains((int) clickInfo.upX, (int) clickInfo.upY)) {
                            if ((extendCloseRect.contains((int) clickInfo.upX, (int) clickInfo.upY))) {
                                treeMap.put(closeAdTimingInfoR, 13);
                            }
                        }
                    }
                }
            }
        }

        // 获取第一个
        if (!treeMap.isEmpty()) {
            // The first entry is the matched item with the longest duration, and its start time
            // (also its dicHitTest key) becomes the click type. If the matches are code 8 with
            // duration 3 and code 9 with duration 5, code 9 is chosen.
            Map.Entry<AdTimingInfo, Integer> adTimingInfoIntegerEntry = treeMap.firstEntry();
            if (adTimingInfoIntegerEntry != null) {
                AdTimingInfo clickType = adTimingInfoIntegerEntry.getKey();
                if (clickType != null) {
                    clickInfo.clickType = clickType.getStartTime();
                    clickInfo.clickTypeInfo = clickType;
                }
            }
        }
    }

    /**
     * Asks the extra config for the zone lists matching the exposure bounds, then scans their
     * zones in order. The first zone containing the click point stores the code 12 item and ends
     * the search.
     */
    private static void addHitArea(AdListConfig extra, Rect adRect, TreeMap<AdTimingInfo, Integer> treeMap,
                                   int clickX, int clickY, AdTimingInfo adTimingInfo) {
        if (extra == null || adRect == null || treeMap == null || adTimingInfo == null) {
            return;
        }
        List<ZoneListConfig> adsByRule = extra.getAdsByRule(adRect.left, adRect.top, adRect.right, adRect.bottom);
        if (adsByRule == null || adsByRule.isEmpty()) {
            return;
        }

        for (ZoneListConfig zoneListConfig : adsByRule) {
            if (zoneListConfig != null) {
                List<ClickZone> zones = zoneListConfig.getZones();
                if (zones != null && !zones.isEmpty()) {
                    for (ClickZone zone : zones) {
                        if (zone != null) {
                            if (zone.contains(clickX, clickY)) {
                                treeMap.put(adTimingInfo, 12);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 配置值不小于点击信息中的次数时返回 false，其余情况返回 true
     */
    public static boolean isWithinLimit(AdInfo adInfo, AdClickInfo feedClickInfo) {
        // Returns true when either argument or the ad config is null, when clickCount is -1, or
        // when frequency is enabled. Otherwise a configured count of 3 gives false for click
        // counts up to 3 and true for 4 or more.
        if (adInfo != null) {
            if (feedClickInfo != null) {
                if (feedClickInfo.clickCount == -1) {
                    return true;
                }
                AdConfig adConfig = adInfo.getAdParams();
                if (adConfig != null) {
                    boolean frequencyEnabled = adConfig.isFrequencyEnabled();
                    if (frequencyEnabled) {
                        return true;
                    }
                    boolean reachedLimit = adConfig.getClickCount() >= feedClickInfo.clickCount ? true : false;
                    if (reachedLimit) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** The items of a JSON array as strings (null for no array). */
    private static List<String> toStrings(JSONArray array) {
        // optString turns each element into text, so a number 5 becomes the string 5; an empty
        // array yields an empty list.
        if (array == null) {
            return null;
        }
        List<String> strings = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            strings.add(array.optString(i));
        }
        return strings;
    }
}
