/*
 * Backs a text node of the virtual-view framework with a TextDelegate2 and fills it from parsed
 * template attributes or from an ad. The setAttribute and setRPAttribute overloads let the base
 * class try each key first. Keys they recognise are stored in fields, with sizes converted to
 * pixels, or, for script expressions, in mViewCache. Several keys are ids looked up by name in the
 * constructor rather than constants. onParseValueFinished turns the stored fields into delegate
 * settings scaled by mScaleFactor, bindAd later picks text and background from an AdInfo, and
 * setRealText is the one path every text takes to the delegate.
 */
package com.vivo.mobilead.unified.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ItemGroup;
import com.vivo.ad.model.ScoreItem;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

import app.crypto.StringDecoderA;
import app.crypto.StringDecoderB;

/**
 * 文字视图
 */
public class TextNativeView extends NativeViewBase {
    private int textColor = Color.BLACK;
    private int padding;
    /**
     * Bit mask read in onParseValueFinished: 1 fake bold, 2 bold-italic typeface, 4 underline, 8
     * strike-through.
     */
    private int textStyleFlags;
    private int lines;
    /**
     * Used as an index into TextUtils.TruncateAt.values() whenever it is zero or greater.
     */
    private int ellipsizeType;
    private boolean isHtml = false;
    private float lineSpacingMultiplier = 1f;
    private float lineSpacingExtra = 0f;
    /**
     * NaN means no line height was given; setRealText only wraps the text in lineHeightText when
     * this is a number.
     */
    private float lineHeight = Float.NaN;
    /**
     * Integer.MAX_VALUE here and in maxHeight means no limit, and both are ignored once maxEms is
     * set.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    /**
     * -1 means unset; any other value wins over maxWidth and maxHeight.
     */
    private int maxEms = -1;
    /**
     * Index into ImageBase.IMAGE_SCALE_TYPE, looked up in onParseValueFinished.
     */
    public int scaleType = 1;
    /**
     * Passed to AdExposureUtils in bindAd to look up the score item and item group.
     */
    private int adType = 5;
    private int tvBgId;// 背景颜色属性
    private int bgId;
    /**
     * Filled by a literal string attribute whose key equals titleId; when not empty, bindAd loads
     * it as a background image.
     */
    private String bgImageUrl;
    /**
     * 0 counts as unset, so bindAd falls back to a parsed default color; an explicit 0 can never
     * be chosen.
     */
    private int tvBgColor;
    /**
     * Text shown by onParseValueFinished and bindAd; set directly by a literal key 3556653 string
     * or chosen in bindAd.
     */
    private String displayText;
    private String title;
    private String description;
    private String fallbackText;
    private String defaultText;
    private TextDelegate2 nativeText;
    /**
     * Created on first use in setRealText and reused afterwards; each call replaces its content.
     */
    protected NativeText.VVLineHeightSpannableStringBuilder lineHeightText;

    /**
     * Lets the anonymous image callback in bindAd reach the delegate of the enclosing view.
     */
    public static TextDelegate2 getNativeText(TextNativeView textView) {
        return textView.nativeText;
    }
    //区分类型
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public TextNativeView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeText = new TextDelegate2(context.forViewConstruction());
        __mNative = nativeText;
        nativeText.setDynamicCondition(context.getDynamicCondition());
        nativeText.setViewBase(this);
        // These keys are resolved by name at runtime, so the setAttribute overloads compare them
        // against fields instead of switch constants.
        StringLoader stringLoader = context.getStringLoader();
        titleId = stringLoader.getStringId(StringDecoderA.decode(new byte[]{}, 55), false);
        urlId = stringLoader.getStringId(StringDecoderB.decode(new byte[]{}, 216), false);
        tvBgId = stringLoader.getStringId(StringDecoderB.decode(new byte[]{}, 246), false);
        bgId = stringLoader.getStringId(StringDecoderB.decode(new byte[]{}, 173), false);
        titleTextId = stringLoader.getStringId(StringDecoderA.decode(new byte[]{}, 38), false);
        descTextId = stringLoader.getStringId(StringDecoderA.decode(new byte[]{}, 147), false);
        buttonTextId = stringLoader.getStringId(StringDecoderB.decode(new byte[]{}, 10), false);
        ctaTextId = stringLoader.getStringId(StringDecoderB.decode(new byte[]{}, 188), false);
    }

    /**
     * Stops silently when adInfo, mContext or its construction context is null. Otherwise it
     * chooses displayText and sets or loads the background. It then shows text, letting exposure
     * items override it: each setRealText call replaces the last, so a non-empty score item text
     * beats the item group text, which beats displayText.
     */
    public void bindAd(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        Context viewConstruction = mContext.forViewConstruction();
        if (viewConstruction == null) {
            return;
        }

        // 选择显示的文字
        switch (AdColorUtils.getTextType(viewConstruction, adInfo)) {
            case 1:
                displayText = title;
                break;
            case 2:
                displayText = description;
                break;
            case 3:
                // Case 3 uses the ad config title only when the config is valid and the title is
                // not empty; otherwise the template's fallbackText, which may itself be null, is
                // used.
                String buttonText = "";
                AdConfig adConfig = adInfo.getAdParams();
                if (AdColorUtils.isValidConfig(adConfig)) {
                    if (adConfig != null && !TextUtils.isEmpty(adConfig.getTitle())) {
                        buttonText = adConfig.getTitle();
                    }
                }
                if (com.vivo.advv.TextUtils.isEmpty(buttonText)) {
                    buttonText = fallbackText;
                }
                displayText = buttonText;
                break;
            case 4:
                displayText = defaultText;
                break;
            default:
                displayText = "";
        }

        String imageUrl = bgImageUrl;
        // 无背景图或背景图加载失败时使用的颜色
        int bgColor = tvBgColor == 0 ? ColorUtils2.parseColor(StringDecoderA.decode(new byte[]{}, 147)) : tvBgColor;
        // Without an image URL the color is set at once; with one, the background arrives
        // asynchronously and may land after bindAd has returned.
        if (com.vivo.advv.TextUtils.isEmpty(imageUrl)) {
            nativeText.setTvBg(bgColor);
        } else {
            ResourceLoader.getInstance().load(imageUrl, new ImageLoadCallback() {

                @Override
                public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                    super.onBitmapLoaded(imageUrl, bitmap);
                    // The color background is reset to 0 before the bitmap is set; the file path
                    // below follows the same order.
                    getNativeText(TextNativeView.this).setTvBg(0);
                    getNativeText(TextNativeView.this).setPicBg(bitmap);
                }

                @Override
                public void onFileLoaded(String imageUrl, byte[] bytes, File file) {
                    super.onFileLoaded(imageUrl, bytes, file);
                    getNativeText(TextNativeView.this).setTvBg(0);
                    getNativeText(TextNativeView.this).setPicBgData(bytes, file);
                }

                @Override
                public void onFailed(GalbeTecError error) {
                    // 设置失败给一个默认颜色
                    getNativeText(TextNativeView.this).setTvBg(bgColor);
                }
            });
        }

        // Both lookups use the view's adType and -1; either may return null, which is checked
        // before use.
        ScoreItem scoreItem = AdExposureUtils.getScoreItem(mContext.forViewConstruction(), adInfo, adType, -1);
        ItemGroup buttonItemGroup = AdExposureUtils.getItemGroup(mContext.forViewConstruction(), adInfo, adType, -1);

        // displayText can be null, so an empty string is passed instead.
        setRealText(TextUtils.isEmpty(displayText) ? "" : displayText);

        // Example: displayText "A", item group text "B", score text "C" shows "C"; with an empty
        // score text it shows "B".
        if (buttonItemGroup != null && !com.vivo.advv.TextUtils.isEmpty(buttonItemGroup.getText())) {
            setRealText(buttonItemGroup.getText());
        }
        if (scoreItem != null && !com.vivo.advv.TextUtils.isEmpty(scoreItem.getText())) {
            setRealText(scoreItem.getText());
        }
    }

    /**
     * Runs after all attributes are parsed, so every field is final here and mScaleFactor is
     * applied to pixel values.
     */
    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        nativeText.setClickArea(mClickArea);
        // RTL gravity is resolved before the bit mapping below, so the mirrored flags are the ones
        // translated.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        // Example: maxEms -1 and maxWidth 200 px with mScaleFactor 1.5 gives setMaxWidth(300);
        // setting maxEms skips both max sizes.
        if (maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                nativeText.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeText.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }
        // The padding field, filled by key -1003668786 in pixels, is what sets the text size here
        // after scaling, with 0 as the first argument.
        nativeText.applyTextSize(0, padding * mScaleFactor);
        nativeText.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));

        nativeText.setTextColor(textColor);
        // Anti-aliasing is always on; example: textStyleFlags 5 (1 | 4) gives ANTI_ALIAS |
        // FAKE_BOLD | UNDERLINE.
        int rawPaintFlags = Paint.ANTI_ALIAS_FLAG;
        if ((textStyleFlags & 1) != 0) {
            rawPaintFlags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((textStyleFlags & 8) != 0) {
            rawPaintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((textStyleFlags & 4) != 0) {
            rawPaintFlags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeText.setPaintFlags(rawPaintFlags);
        // Bit 2 sets a typeface rather than a paint flag, with a null family and BOLD_ITALIC
        // style.
        if ((textStyleFlags & 2) != 0) {
            nativeText.applyTypeface(null, Typeface.BOLD_ITALIC);
        }

        // Zero or negative leaves the delegate's line count untouched.
        if (lines > 0) {
            nativeText.setLines(lines);
        }
        if (ellipsizeType >= 0) {
            // An ellipsizeType past the end of the enum throws ArrayIndexOutOfBoundsException.
            nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeType]);
        }

        // Horizontal bits 1, 2, 4 and vertical bits 8, 16, 32 are each checked in that order, and
        // the first set bit per axis wins; example: mGravity 36 (4 | 32) gives CENTER_HORIZONTAL |
        // CENTER_VERTICAL.
        int gravity = 0;
        if ((mGravity & 1) != 0) {
            gravity |= Gravity.LEFT;
        } else if ((mGravity & (1 << 1)) != 0) {
            gravity |= Gravity.RIGHT;
        } else if ((mGravity & (1 << 2)) != 0) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }
        if ((mGravity & (1 << 3)) != 0) {
            gravity |= Gravity.TOP;
        } else if ((mGravity & (1 << 4)) != 0) {
            gravity |= Gravity.BOTTOM;
        } else if ((mGravity & (1 << 5)) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        nativeText.setGravity(gravity);
        nativeText.applyLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        // Text goes last because setRealText depends on isHtml, lineHeight and mScaleFactor, all
        // settled by now.
        setRealText(TextUtils.isEmpty(displayText) ? "" : displayText);
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean succ = super.setAttribute(key, value);
        if (!succ) {
            switch (key) {
                case -1003668786:
                    succ = true;
                    // The float is rounded to whole dp before conversion, so 14.6 becomes 15 dp.
                    padding = Utils.dp2px(Math.round(value));
                    break;
                case -515807685:
                    succ = true;
                    lineHeight = Utils.dp2px(value);
                    break;
                case -667362093:
                    succ = true;
                    lineSpacingMultiplier = value;
                    break;
                case -1118334530:
                    succ = true;
                    lineSpacingExtra = value;
                    break;
                case 506010071:
                    succ = true;
                    // Any positive value turns HTML parsing on; zero or negative turns it off.
                    isHtml = value > 0;
                    break;
                default:
                    return succ;
            }
        }
        return succ;
    }

    /**
     * Same keys as the float overload plus colors, style flags, limits and background; values are
     * kept for onParseValueFinished except max lines, which goes to the delegate at once.
     */
    @Override
    public boolean setAttribute(int key, int value) {
        boolean succ = super.setAttribute(key, value);
        if (!succ) {
            if (-1003668786 == key) {
                succ = true;
                padding = Utils.dp2px(value);
            } else if (-1063571914 == key) {
                succ = true;
                textColor = value;
            } else if (-1048634236 == key) {
                succ = true;
                textStyleFlags = value;
            } else if (102977279 == key) {
                succ = true;
                lines = value;
            } else if (1554823821 == key) {
                succ = true;
                ellipsizeType = value;
            } else if (506010071 == key) {
                succ = true;
                isHtml = value > 0;
            } else if (-667362093 == key) {
                // The int is widened into the float field, so 2 means a multiplier of 2.0.
                lineSpacingMultiplier = value;
                succ = true;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
                succ = true;
            }else if (390232059 == key) {
                nativeText.setMaxLines(value);
                succ = true;
            } else if (-515807685 == key) {
                succ = true;
                lineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {
                succ = true;
                maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {
                succ = true;
                maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {
                succ = true;
                maxEms = value;
            } else if (-1877911644 == key) {
                succ = true;
                scaleType = value;
            } else if (tvBgId == key) {
                tvBgColor = value;
                succ = true;
            } else if (bgId == key) {
                succ = true;
            }
        }

        return succ;
    }
    private int buttonTextId;
    private int ctaTextId;
    private int titleTextId,descTextId,urlId,titleId;
    @Override
    public boolean setAttribute(int key, String value) {
        boolean succ = super.setAttribute(key, value);
        if (!succ) {
            if (3556653 == key) {
                succ = true;
                // 脚本表达式要单独存起来
                if (Utils.isEL(value)) {
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    displayText = value;
                }
            } else if (-675792745 == key) {
                succ = true;
            } else if (-1003668786 == key) {
                succ = true;
                mViewCache.put(this, -1003668786, value, 1);
            } else if (-1063571914 == key) {
                succ = true;
                mViewCache.put(this, -1063571914, value, 3);
            } else if (-1048634236 == key) {
                succ = true;
                mViewCache.put(this, -1048634236, value, 8);
            } else if (-515807685 == key) {
                succ = true;
                mViewCache.put(this, -515807685, value, 1);

            } else if (titleId == key) {
                succ = true;
                // 脚本表达式要单独存起来
                if (!Utils.isEL(value)) {
                    bgImageUrl = value;
                } else {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (urlId == key) {
                // For this key only expressions are kept; a literal value is accepted but not
                // stored.
                succ = true;
                // 脚本表达式要单独存起来
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (tvBgId == key) {
                succ = true;
                mViewCache.put(this, key,  value, 3);
            } else if (bgId == key) {
                succ = true;
                mViewCache.put(this, key, value, 3);
            } else if (titleTextId == key) {
                succ = true;
                // 脚本表达式要单独存起来
                if (!Utils.isEL(value)) {
                    title = value;
                } else {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (descTextId == key) {
                succ = true;
                // 脚本表达式要单独存起来
                if (!Utils.isEL(value)) {
                    description = value;
                } else {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (buttonTextId == key) {
                succ = true;
                // 脚本表达式要单独存起来
                if (!Utils.isEL(value)) {
                    fallbackText = value;
                } else {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (ctaTextId == key) {
                succ = true;
                // 脚本表达式要单独存起来
                if (!Utils.isEL(value)) {
                    defaultText = value;
                } else {
                    mViewCache.put(this, key, value, 2);
                }
            }
        }
        return succ;
    }
    //rp的处理
    @Override
    public boolean setRPAttribute(int key, float rp) {
        boolean succ = super.setRPAttribute(key, rp);
        if (!succ) {
            switch (key) {
                case -1003668786:
                    padding = rp2px(rp);
                    succ = true;
                    break;
                case -515807685:
                    lineHeight = rp2px(rp);
                    succ = true;
                    break;
                default:
                    return false;
            }
        }
        return succ;
    }

    @Override
    public boolean setRPAttribute(int key, int rp) {
        // The int form also covers maxWidth and maxHeight, which the float form does not.
        boolean succ = super.setRPAttribute(key, rp);
        if (!succ) {
            switch (key) {
                case -1003668786:
                    succ = true;
                    padding = rp2px(rp);
                    break;
                case -515807685:
                    succ = true;
                    lineHeight = rp2px(rp);
                    break;
                case 400381634:
                    succ = true;
                    maxWidth = rp2px(rp);
                    break;
                case -906066005:
                    succ = true;
                    maxHeight = rp2px(rp);
                    break;
                default:
                    return false;
            }
        }
        return succ;
    }

    public static class TextNativeViewBuilder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new TextNativeView(context, cache);
        }
    }

    /**
     * Parses HTML first when isHtml is set. With a line height, the text is wrapped in the reused
     * builder with that height times mScaleFactor; otherwise it goes to the delegate as is.
     */
    public void setRealText(String text) {
        CharSequence content = text;
        if (isHtml) {
            content = Html.fromHtml(text);
        }
        if (!Float.isNaN(lineHeight)) {
            if (lineHeightText == null) {
                lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            lineHeightText.setContent(content, lineHeight * mScaleFactor);
            nativeText.setText(lineHeightText);
        } else {
            nativeText.setText(content);
        }
    }

}
