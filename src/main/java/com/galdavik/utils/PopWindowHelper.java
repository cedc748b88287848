/*
 * Shows a floating icon over one particular running activity, with a popup menu of actions beside
 * it. showFloat checks the running activity every five seconds, up to a retry cap, until its class
 * matches one of two resolved names. showFloatView then builds the icon, inflates the menu, lays
 * the menu out once while invisible, and schedules the first pop-up. The icon, menu, offsets and
 * flags are static fields shared by every caller, and showed is never reset, so the icon is built
 * at most once per process. Each time the menu opens, a Timer task is queued to close it after
 * POP_WINDOW_DISMISS_TIME. Clicks cancel the queued tasks and queue a fresh one.
 */
package com.galdavik.utils;

import app.config2.AdHost;
import crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.image.MainThread;
import app.device.NativeLogger;
import text.StringResolver;
import ads.AdManager;
import com.vivo.ad.util.GameManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdavik.views.TipHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PopWindowHelper {

    /**
     * Set just before the icon is built and never cleared in this class, so every later
     * showFloatView call returns at once.
     */
    private static boolean showed = false;

    /**
     * Stays null until the runnable posted by showFloatView runs. The click, timer and
     * outside-touch callbacks all dereference it.
     */
    private static FloatIconView mFloatView = null;

    /**
     * Anchor for the invisible first show in initShowForSize.
     */
    private static View mContentView = null;

    private static PopupWindow mUnionPopWindow = null;

    /**
     * Root view of the inflated menu. Its measured width and height feed the offset calculations,
     * so they are 0 until the menu has been laid out.
     */
    private static View mUnionDialogView = null;

    /**
     * Starts at 2 and gains one for each optional entry that initPopMenuVisible makes visible.
     * adjustMenuViewSize shrinks images and text once this reaches 4, and shrinks them further at
     * 5 or more.
     */
    private static int mVisibleCnt = 2;

    /**
     * Offsets from the icon to the menu for showAsDropDown. initDefaultXy fills them after layout,
     * and each click recomputes the x offset for the icon's current side.
     */
    private static int mFloatXOff = 0;

    private static int mFloatYOff = 0;

    /**
     * Holds every pending auto-close task so that clearPopWindowDismissQeque can cancel them all
     * at once.
     */
    private static ConcurrentLinkedQueue<TimerTask> mPopWindowDismissQeque = new ConcurrentLinkedQueue<>();
    /**
     * One background thread runs all the auto-close tasks. They reach the UI through
     * dismissPopWindow, which posts to the main thread.
     */
    private static Timer mTimer = new Timer();

    /**
     * Icon edge length in dp. initShowForSize converts it to pixels.
     */
    public static int mFlotViewSize = 55;

    /**
     * mInitTimes is incremented before the check against MAX_INIT_TIMES (10), so at most 9
     * attempts run, each 5000 ms after the previous one.
     */
    public static void showFloat() {
        if (++mInitTimes >= MAX_INIT_TIMES) {
            return;
        }
        MainThread.postDelayed3(new Runnable() {
            @Override
            public void run() {
                Pair<Boolean, Activity> topActivitP = getRunningActivity();
                // With no usable activity the attempt ends without retrying. Only a class-name
                // mismatch schedules another try.
                if (!topActivitP.first) {
                    return;
                }
                Activity topActivity = topActivitP.second;

                // Wrong activity on top: the method calls showFloat again, which counts toward the
                // cap and waits another 5000 ms.
                if (!checkGameActivity(topActivity)) {
                    NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 99), StringDecoderB.decryptString(new byte[]{}, 93));
                    showFloat();
                    return;
                }
                showFloatView(topActivity);
            }
        }, 5000);
    }

    /**
     * Compares the fully qualified class name of the activity exactly against two names: one
     * resolved from the ad unit id and one resolved from a fixed key. A subclass of a matching
     * activity does not match.
     */
    private static boolean checkGameActivity(Activity ac) {
        String topClassName = ac.getClass().getName();
        String unitId = AdManager.getInstance().getAdUnitId();
        String splashName = StringResolver.instance().resolve(unitId);
        String clsName = StringResolver.instance().resolve(StringDecryptor.decryptString(new byte[]{}, 221));
        NativeLogger.log(StringDecoderB.decryptString(new byte[]{}, 18),
                StringDecryptor.decryptString(new byte[]{}, 225)
                        + topClassName + StringDecoderB.decryptString(new byte[]{}, 15) + unitId + StringDecoderB.decryptString(new byte[]{}, 228) + clsName
                        + StringDecryptor.decryptString(new byte[]{}, 64) + splashName);
        return topClassName.equals(splashName) || topClassName.equals(clsName);
    }

    /**
     * Prefers the current activity and falls back to the top activity. It returns (false, null)
     * when neither exists or when the activity is finishing or destroyed, so callers must check
     * first before using second.
     */
    private static Pair<Boolean, Activity> getRunningActivity() {
        Activity topActivity = AdHost.getInstance().getCurrentActivity();
        if (topActivity == null) {
            NativeLogger.log(StringDecoderB.decryptString(new byte[]{}, 189), StringDecryptor.decryptString(new byte[]{}, 6));
            topActivity = AdHost.getInstance().getTopActivity();
            if (topActivity == null) {
                NativeLogger.log(StringDecoderB.decryptString(new byte[]{}, 53), StringDecryptor.decryptString(new byte[]{}, 62));
                return new Pair<>(false, null);
            }
        }
        if (topActivity.isFinishing()) {
            NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 13), StringDecoderB.decryptString(new byte[]{}, 187));
            return new Pair<>(false, null);
        }
        if (topActivity.isDestroyed()) {
            NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 165), StringDecryptor.decryptString(new byte[]{}, 100));
            return new Pair<>(false, null);
        }
        if (topActivity.isDestroyed()) {
            NativeLogger.log(StringDecoderB.decryptString(new byte[]{}, 83), StringDecoderB.decryptString(new byte[]{}, 44));
            return new Pair<>(false, null);
        }
        return new Pair<>(true, topActivity);
    }

    /**
     * If the content view is missing, the method returns before showed is set, so a later call can
     * try again.
     */
    public static void showFloatView(final Activity ac) {
        if (showed) {
            return;
        }
        mContentView = (ac).findViewById(android.R.id.content);
        if (mContentView == null) {
            return;
        }
        // Setting the flag before posting stops a second call from queueing another build before
        // this runnable has run.
        showed = true;
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 104), StringDecryptor.decryptString(new byte[]{}, 136) + ac.getClass().getName());
                // The order matters: the icon must exist before initPopWindow, because firstShow
                // and initDefaultXy read it. initShowForSize also needs mUnionPopWindow, which
                // initPopWindow creates.
                mFloatView = new FloatIconView(ac);
                mFloatView.loadFloatInitPosition();
                mFloatView.setOnTouchListener(new FloatTouchListener());
                initFloatViewOnClick();

                initPopWindow();
                initShowForSize();
                // The icon's first appearance comes FIRST_SHOW_TIME (3000 ms) after it is built.
                MainThread.postDelayed3(new Runnable() {
                    @Override
                    public void run() {
                        mFloatView.firstShowFloat();
                    }
                }, FIRST_SHOW_TIME);

            }
        });

    }

    /**
     * Clicking the icon toggles the menu, using isShowingPopMenu to choose between closing it and
     * opening it.
     */
    private static void initFloatViewOnClick() {
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 109), StringDecryptor.decryptString(new byte[]{}, 85) + isShowingPopMenu);
                // Cancels every pending auto-close task in both branches, so an older timer cannot
                // close a menu that has just been reopened.
                clearPopWindowDismissQeque();
                if (isShowingPopMenu) {
                    dismissPopWindow();
                    // Closing from the icon also asks the icon to hide after
                    // FLOAT_VIEW_HIDDEN_TIME (1000 ms).
                    mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
                } else {
                    clearPopWindowDismissQeque();
                    // Icon on the right: the menu opens to its left at x = -(10 + menu width), so
                    // a 300 px menu gives -310. Icon on the left: x = icon width + 10, so a 145 px
                    // icon gives 155.
                    if (mFloatView.isRightFloat()) {
                        mFloatXOff = -(10 + mUnionDialogView.getWidth());
                        NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 20),
                                StringDecoderB.decryptString(new byte[]{}, 209) + mFloatXOff + StringDecryptor.decryptString(new byte[]{}, 103) + mFloatYOff);
                        // The menu pops only while the icon is not hidden, but schedule still runs
                        // afterwards in either case.
                        if (!mFloatView.isHidden()) {
                            popMenu(mFloatXOff, mFloatYOff);
                        }
                    } else {
                        mFloatXOff = mFloatView.mWidth + 10;
                        NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 153),
                                StringDecryptor.decryptString(new byte[]{}, 6) + mFloatXOff + StringDecryptor.decryptString(new byte[]{}, 198) + mFloatYOff);
                        if (!mFloatView.isHidden()) {
                            popMenu(mFloatXOff, mFloatYOff);
                        }
                    }
                    // Arms a new auto-close task that fires after POP_WINDOW_DISMISS_TIME (5000
                    // ms).
                    schedule();
                }
            }
        });
    }

    /**
     * Counts ACTION_MOVE events rather than distance moved. After 10 of them (MIN_TOUCH_SLOP) the
     * gesture counts as a drag and the listener returns true, which keeps the event from the
     * view's own handling, so no click fires. A tap returns false and reaches the click listener.
     */
    public static class FloatTouchListener implements View.OnTouchListener {
        int touchSlop = 0;
        final int MIN_TOUCH_SLOP = 10;
        boolean isMoved;

        /**
         * Private, so only this class can create the listener.
         */
        private FloatTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Reset at the start of every gesture, so one drag does not suppress the next
                    // tap.
                    isMoved = false;
                    touchSlop = 0;
                    NativeLogger.log(StringDecoderB.decryptString(new byte[]{}, 221), StringDecryptor.decryptString(new byte[]{}, 138) + isShowingPopMenu);


                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    touchSlop += 1;
                    if (touchSlop >= MIN_TOUCH_SLOP) {
                        isMoved = true;
                    }
                    // Refreshes the shared menu flag from the real window state during moves. The
                    // click handler reads this flag.
                    isShowingPopMenu = mUnionPopWindow.isShowing();
                    NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 251), StringDecryptor.decryptString(new byte[]{}, 16) + isShowingPopMenu);

                    break;
                }
                case MotionEvent.ACTION_UP:
                    NativeLogger.log(StringDecoderB.decryptString(new byte[]{}, 176), StringDecoderB.decryptString(new byte[]{}, 209) + isShowingPopMenu);
                    break;
                default:
                    break;
            }
            return isMoved;
        }
    }

    /**
     * Inflates the menu layout by name through ResourceIds and wires its entries. The transparent
     * ColorDrawable(0) background together with outside-touchable lets ACTION_OUTSIDE events reach
     * the touch interceptor below.
     */
    private static void initPopWindow() {
        Context context = AdHost.getInstance().getContext();
        int layoutId = ResourceIds.getLayoutId(context, StringDecoderB.decryptString(new byte[]{}, 3));
        mUnionDialogView = LayoutInflater.from(context).inflate(layoutId, null, false);

        initView(mUnionDialogView);

        // Not focusable, so key input stays with the activity beneath.
        mUnionPopWindow = new PopupWindow(mUnionDialogView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        mUnionPopWindow.setOutsideTouchable(true);
        mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Posted so that initDefaultXy runs after layout, when the menu's width and height are
        // known.
        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                initDefaultXy();
            }
        });
        mUnionPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the menu after 200 ms, but only if the icon is visible
                // and the menu is still showing. The icon then hides after FLOAT_VIEW_HIDDEN_TIME
                // / 20 = 50 ms. Returning true consumes the outside event.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 104), StringDecryptor.decryptString(new byte[]{}, 242));

                    MainThread.postDelayed3(new Runnable() {
                        @Override
                        public void run() {
                            NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 108), StringDecoderB.decryptString(new byte[]{}, 59));
                            if (!mFloatView.isHidden() && mUnionPopWindow.isShowing()) {
                                dismissPopWindow();
                                mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME / 20);
                            }
                        }
                    }, 200);
                    return true;
                }
                return false;
            }
        });
        firstShow();
    }

    /**
     * 4000 ms after setup, opens the menu at the offsets from initDefaultXy if the icon is
     * visible, then arms auto-close whether or not it opened.
     */
    private static void firstShow() {
        MainThread.postDelayed3(new Runnable() {
            @Override
            public void run() {
                if (!mFloatView.isHidden()) {
                    NativeLogger.log(StringDecoderB.decryptString(new byte[]{}, 75), StringDecoderB.decryptString(new byte[]{}, 123) + mFloatXOff + StringDecryptor.decryptString(new byte[]{}, 80) + mFloatYOff);
                    popMenu(mFloatXOff, mFloatYOff);
                }
                schedule();
            }
        }, 4000);
    }

    /**
     * Each call adds another task, so several can be pending until clearPopWindowDismissQeque
     * runs. Each task fires once after 5000 ms.
     */
    private static void schedule() {
        TimerTask task = genDismissTask();
        mPopWindowDismissQeque.add(task);
        mTimer.schedule(task, POP_WINDOW_DISMISS_TIME);
    }

    /**
     * Runs on the Timer thread: it closes the menu and then asks the icon to hide after
     * FLOAT_VIEW_HIDDEN_TIME.
     */
    private static TimerTask genDismissTask() {
        return new TimerTask() {
            @Override
            public void run() {
                dismissPopWindow();
                mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
            }
        };
    }

    /**
     * Posts to the main thread, so it may be called from any thread. isShowingPopMenu is cleared
     * only when a showing window is actually dismissed.
     */
    public static void dismissPopWindow() {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                if (mUnionPopWindow.isShowing()) {
                    mUnionPopWindow.dismiss();
                    isShowingPopMenu = false;
                }
            }
        });
    }

    /**
     * Cancels and empties the queue. Cancelling a task that has already run has no effect.
     */
    private static void clearPopWindowDismissQeque() {
        if (mPopWindowDismissQeque.isEmpty()) {
            return;
        }
        for (TimerTask task : mPopWindowDismissQeque) {
            if (task != null) {
                task.cancel();
            }
        }
        mPopWindowDismissQeque.clear();
    }

    /**
     * Email appears only when its config value is non-empty and the channel is 1001 or 1002. More
     * games appears only on 1001, music when BgMusicManager.openBgMusic is true, and notice when
     * isShowNotice is true. For example, channel 1001 with the config set, music on and notice off
     * gives 2 + 3 = 5 visible entries.
     */
    private static void initPopMenuVisible() {
        int currentChannel = checkChannel();
        if (!TextUtils.isEmpty(GameManager.getInstance().getConfigVigameValue(StringDecoderB.decryptString(new byte[]{}, 55))) && (currentChannel == 1001 || currentChannel == 1002)) {
            mBtnEmail.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }
        if (currentChannel == 1001) {
            mBtnMoreGame.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }
        if (BgMusicManager.openBgMusic()) {
            mVisibleCnt++;
            mBtnMusic.setVisibility(View.VISIBLE);
        }

        if (isShowNotice()) {
            mVisibleCnt++;
            mBtnNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Menu entry rows, found by id in initView. Agreement and privacy are never touched by
     * initPopMenuVisible.
     */
    private static View mBtnNotice = null;
    private static View mBtnMusic = null;
    private static View mBtnAgreement = null;
    private static View mBtnPrivacy = null;
    private static View mBtnEmail = null;
    private static View mBtnMoreGame = null;

    /**
     * The image and label views of the menu entries, all resized together by adjustMenuViewSize.
     */
    private static ImageView mMusicImg = null;

    private static ImageView mNotiveImg = null;

    private static TextView mMusicTxt = null;
    private static TextView mNotiveTxt = null;

    private static ImageView mAgreeImg = null;

    private static ImageView mPrivacyImg = null;

    private static ImageView mEmailImg = null;

    private static ImageView mMoreGameImg = null;

    private static TextView mAgreeTxt = null;

    private static TextView mPrivacyTxt = null;

    private static TextView mEmailTxt = null;

    private static TextView mMoreGameTxt = null;



    /**
     * Looks up each view id by resource name through ResourceIds and finds the views inside the
     * inflated menu.
     */
    private static void initView(View dialogView) {
        int startId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 44));
        int emailId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 20));
        int moreGameId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 17));
        int privacyId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 57));
        int musicId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 34));
        int musucImgId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 198));
        int notiveId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 36));
        int agreeId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 51));
        int privacyImgId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 226));
        int emailImgId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 145));
        int moreGameImgId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 74));
        int notiveImgId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 118));
        int agreeTxtId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 62));
        int privacyTxtId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 31));
        int emailTxtId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 226));
        int moreGameTxtId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 143));
        int notiveTxtId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 181));
        int musicTxtId = ResourceIds.getId(AdHost.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 107));


        // startId resolves the agreement entry.
        mBtnAgreement = dialogView.findViewById(startId);
        mBtnEmail = dialogView.findViewById(emailId);
        mBtnMoreGame = dialogView.findViewById(moreGameId);
        mBtnPrivacy = dialogView.findViewById(privacyId);
        mBtnMusic = dialogView.findViewById(musicId);
        mBtnNotice = dialogView.findViewById(notiveId);

        mMusicImg = (ImageView) dialogView.findViewById(musucImgId);

        mAgreeImg = (ImageView) dialogView.findViewById(agreeId);
        mPrivacyImg = (ImageView) dialogView.findViewById(privacyImgId);
        mEmailImg = (ImageView) dialogView.findViewById(emailImgId);
        mMoreGameImg = (ImageView) dialogView.findViewById(moreGameImgId);
        mNotiveImg = (ImageView) dialogView.findViewById(notiveImgId);

        mAgreeTxt = (TextView) dialogView.findViewById(agreeTxtId);

        mPrivacyTxt = (TextView) dialogView.findViewById(privacyTxtId);
        mEmailTxt = (TextView) dialogView.findViewById(emailTxtId);
        mMoreGameTxt = (TextView) dialogView.findViewById(moreGameTxtId);

        mNotiveTxt = (TextView) dialogView.findViewById(notiveTxtId);

        mMusicTxt = (TextView) dialogView.findViewById(musicTxtId);

        // Visibility must be settled first, because adjustMenuViewSize reads the final
        // mVisibleCnt.
        initPopMenuVisible();

        adjustMenuViewSize();

        // The agreement, privacy and more-games entries close the menu before opening their page.
        mBtnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                GameManager.getInstance().openUserAgreement();
            }
        });


        // The music entry keeps the menu open and restarts its auto-close timer, so the menu stays
        // up for 5000 ms after each toggle. The callback sets the label and icon to match the new
        // state.
        mBtnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPopWindowDismissQeque();
                schedule();
                BgMusicManager.openMusicSw(new BgMusicManager.MusicCallback() {
                    @Override
                    public void onMusic(boolean on) {
                        if (on) {
                            mMusicTxt.setText(StringDecoderB.decryptString(new byte[]{}, 227));
                            mMusicImg.setImageResource(ResourceIds.getDrawableId(AdHost.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 199)));
                        } else {
                            mMusicTxt.setText(StringDecryptor.decryptString(new byte[]{}, 8));
                            mMusicImg.setImageResource(ResourceIds.getDrawableId(AdHost.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 88)));
                        }
                    }
                });
            }
        });

        // The address comes from the second config key if that is non-empty, otherwise from the
        // first key, otherwise from a fixed fallback. It is shown in a tip over the current
        // activity.
        mBtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                String email = GameManager.getInstance().getConfigVigameValue(StringDecoderB.decryptString(new byte[]{}, 49));
                String emailValue = GameManager.getInstance().getConfigVigameValue(StringDecryptor.decryptString(new byte[]{}, 37));
                if (!TextUtils.isEmpty(emailValue)) {
                    email = emailValue;
                }
                if (TextUtils.isEmpty(email)) {
                    email = StringDecryptor.decryptString(new byte[]{}, 154);
                }
                String tip = StringDecryptor.decryptString(new byte[]{}, 163);
                TipHelper tipHelper = new TipHelper(AdHost.getInstance().getCurrentActivity());
                tipHelper.showTip2(tip, email);
            }
        });

        mBtnMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                GameManager.getInstance().openMoreGame();
            }
        });

        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                GameManager.getInstance().openPrivacyPolicy();
            }
        });

        // Opens the notice dialog over whatever activity is current when the entry is clicked.
        mBtnNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                Activity ac = AdHost.getInstance().getCurrentActivity();
                showNoticeDialog(ac);
            }
        });
    }

    /**
     * Below 4 visible entries: 25 dp images and 12 sp text. Exactly 4: 22 dp and 10 sp. 5 or more:
     * 18 dp and 7 sp. For example, 5 entries at density 2.0 give 36 px images.
     */
    private static void adjustMenuViewSize() {
        final int commonSize = 25;
        final int midianSize = 22;
        final int smallSize = 18;

        Context ctx = AdHost.getInstance().getContext();
        int imageSize = dip2px(ctx, commonSize);
        int textSize = 12;
        if (mVisibleCnt >= 5) {
            textSize = textSize - 5;
            imageSize = dip2px(ctx, smallSize);
        } else if (mVisibleCnt >= 4) {
            textSize = textSize - 2;
            imageSize = dip2px(ctx, midianSize);
        }

        ViewGroup.LayoutParams layoutParams = mMusicImg.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        mMusicImg.setLayoutParams(layoutParams);

        layoutParams = mAgreeImg.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        mAgreeImg.setLayoutParams(layoutParams);

        layoutParams = mPrivacyImg.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        mPrivacyImg.setLayoutParams(layoutParams);

        layoutParams = mEmailImg.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        mEmailImg.setLayoutParams(layoutParams);

        layoutParams = mMoreGameImg.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        mMoreGameImg.setLayoutParams(layoutParams);

        layoutParams = mNotiveImg.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        mNotiveImg.setLayoutParams(layoutParams);

        mAgreeTxt.setTextSize(textSize);
        mPrivacyTxt.setTextSize(textSize);
        mEmailTxt.setTextSize(textSize);
        mMoreGameTxt.setTextSize(textSize);
        mNotiveTxt.setTextSize(textSize);
        mMusicTxt.setTextSize(textSize);
    }

    // Probes for marker classes and caches the code of the first one found.
    private static int checkChannel() {
        // 0 means no probe has succeeded yet. A full miss returns -1 without caching, so later
        // calls probe again. Probe order gives 1001 priority over the later codes.
        if (mCurrentChannel > 0) {
            return mCurrentChannel;
        }
        boolean checkClass = checkClass(StringDecoderB.decryptString(new byte[]{}, 240));
        if (checkClass) {
            mCurrentChannel = 1001;
            return mCurrentChannel;
        }
        checkClass = checkClass(StringDecoderB.decryptString(new byte[]{}, 211));
        if (checkClass) {
            mCurrentChannel = 1002;
            return mCurrentChannel;
        }
        checkClass = checkClass(StringDecoderB.decryptString(new byte[]{}, 60));
        if (checkClass) {
            mCurrentChannel = 1003;
            return mCurrentChannel;
        }
        checkClass = checkClass(StringDecryptor.decryptString(new byte[]{}, 52));
        if (checkClass) {
            mCurrentChannel = 1004;
            return mCurrentChannel;
        }
        checkClass = checkClass(StringDecryptor.decryptString(new byte[]{}, 35));
        if (checkClass) {
            mCurrentChannel = 1005;
            return mCurrentChannel;
        }
        return -1;
    }

    /**
     * Class.forName also initialises the class it finds. Catching Throwable turns a missing class,
     * a linkage error or an initialisation failure into false.
     */
    private static boolean checkClass(String activityName) {
        boolean hasClass = false;
        try {
            Class.forName(activityName);
            hasClass = true;
        } catch (Throwable e) {
            hasClass = false;
        }
        return hasClass;
    }

    /**
     * Adds 0.5 and truncates, which rounds to the nearest pixel for positive values: 25 dp at
     * density 3.0 gives 75.5, then 75.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sets the x offset from the icon's side, as in the click handler. The y offset first moves
     * the menu from below the icon to above it (minus the icon height), then back by half the
     * height difference so the two are centred. For example, with both icon heights at 150 and a
     * 400 px menu: -150 - 125 = -275.
     */
    private static void initDefaultXy() {
        if (mFloatView.isRightFloat()) {
            NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 216), StringDecryptor.decryptString(new byte[]{}, 244));
            mFloatXOff = -(mUnionDialogView.getWidth() + 10);
        } else {
            NativeLogger.log(StringDecoderB.decryptString(new byte[]{}, 230), StringDecoderB.decryptString(new byte[]{}, 211));
            mFloatXOff = 10 + mFloatView.mWidth;
        }
        mFloatYOff = -mFloatView.mHeight + (-((mUnionDialogView.getHeight() - mFloatView.getHeight()) / 2));

        NativeLogger.log(StringDecoderB.decryptString(new byte[]{}, 23), StringDecryptor.decryptString(new byte[]{}, 111) + mFloatXOff + StringDecryptor.decryptString(new byte[]{}, 3) + mFloatYOff + StringDecoderB.decryptString(new byte[]{}, 54) + mFloatView.mWidth + StringDecryptor.decryptString(new byte[]{}, 176) + mFloatView.mHeight + StringDecoderB.decryptString(new byte[]{}, 109) + mUnionDialogView.getWidth() + StringDecryptor.decryptString(new byte[]{}, 138) + mUnionDialogView.getHeight() + StringDecryptor.decryptString(new byte[]{}, 237) + mFloatView.isRightFloat());
    }

    /**
     * Runs after the click listener is attached, so setClickable(false) here overrides the
     * clickable flag that setOnClickListener turns on.
     */
    private static void initShowForSize() {
        Context ctx = AdHost.getInstance().getContext();
        int flotViewSize = dip2px(ctx, mFlotViewSize);
        mFloatView.initFloat(flotViewSize, flotViewSize);
        mFloatView.setClickable(false);
        int heightMin = mFloatView.mScreenHeight / 2;
        // Shows the menu invisibly below the content view at half the screen height so that it
        // gets laid out and measured, then dismisses it after 1500 ms.
        mUnionPopWindow.showAsDropDown(mContentView, 0, heightMin);
        mUnionDialogView.setVisibility(View.INVISIBLE);
        MainThread.postDelayed3(new Runnable() {
            @Override
            public void run() {
                dismissPopWindow();
            }
        }, 1500);
    }

    /**
     * Makes the menu visible again, since initShowForSize left it invisible, and sets its
     * background. It opens only on Android 7 or later and only while the icon is attached to a
     * window.
     */
    private static void popMenu(int xOff, int yOff) {
        mUnionDialogView.setVisibility(View.VISIBLE);
        Context ctx = AdHost.getInstance().getContext();
        int drawableId = ResourceIds.getDrawableId(ctx, StringDecoderB.decryptString(new byte[]{}, 242));
        mUnionDialogView.setBackgroundResource(drawableId);
        if (!DeviceUtils.isLowerThenAndroid7() && mFloatView != null && mFloatView.isAttachedToWindow()) {
            mUnionPopWindow.showAsDropDown(mFloatView, xOff, yOff);
            // showAsDropDown does nothing if the window is already showing, so update reapplies
            // the anchor, the offsets and the measured size to a live window.
            mUnionPopWindow.update(mFloatView, xOff, yOff, mUnionDialogView.getWidth(), mUnionDialogView.getHeight());
            NativeLogger.log(StringDecoderB.decryptString(new byte[]{}, 86), StringDecoderB.decryptString(new byte[]{}, 101) + xOff + StringDecryptor.decryptString(new byte[]{}, 66) + yOff + StringDecoderB.decryptString(new byte[]{}, 79) + mUnionDialogView.getWidth() + StringDecryptor.decryptString(new byte[]{}, 204) + mUnionDialogView.getHeight());
        }
    }

    /**
     * Cap on showFloat attempts, counted by mInitTimes.
     */
    private static final int MAX_INIT_TIMES = 10;
    private static int mInitTimes = 0;

    private static final int mFlotViewSpace = 10;

    /**
     * 悬浮框第一次展示时间
     */
    public static final long FIRST_SHOW_TIME = 3000;
    /**
     * 菜单自动关闭时间
     */
    public static final long POP_WINDOW_DISMISS_TIME = 5000;

    /**
     * 悬浮球关闭时间
     */
    public static final long FLOAT_VIEW_HIDDEN_TIME = 1000;
    /**
     * Shared flag read by the click handler. It is cleared in dismissPopWindow and refreshed from
     * the window on drag moves.
     */
    private static boolean isShowingPopMenu = false;

    private static final String TAG = StringDecryptor.decryptString(new byte[]{}, 66);

    /**
     * The style and hide-text ids are looked up with the app context and the layout with the
     * activity. The dialog cannot be cancelled by back or by an outside touch, so only the text
     * view's click closes it.
     */
    private static void showNoticeDialog(final Activity ac) {
        Context ctx = AdHost.getInstance().getContext();
        String styleName = StringDecryptor.decryptString(new byte[]{}, 74);
        int styleId = ResourceIds.getStyleId(ctx, styleName);
        ctx = AdHost.getInstance().getContext();
        String hideId = StringDecryptor.decryptString(new byte[]{}, 22);
        int hiddenTextId = ResourceIds.getId(ctx, hideId);
        ctx = ac;
        String dialogId = StringDecryptor.decryptString(new byte[]{}, 90);
        int dialogLayoutId = ResourceIds.getLayoutId(ctx, dialogId);
        String msg = StringDecryptor.decryptString(new byte[]{}, 184);
        NativeLogger.log(msg, StringDecryptor.decryptString(new byte[]{}, 116) + styleId + StringDecryptor.decryptString(new byte[]{}, 108) + dialogLayoutId + StringDecoderB.decryptString(new byte[]{}, 224) + hiddenTextId);
        final Dialog noticeDialog = new Dialog(ac, styleId);
        View hiddenTextDialog = LayoutInflater.from(ac).inflate(dialogLayoutId, null);
        TextView hiddenTextView = (TextView) hiddenTextDialog.findViewById(hiddenTextId);
        hiddenTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog.isShowing()) {
                    noticeDialog.dismiss();
                }
            }
        });
        noticeDialog.setContentView(hiddenTextDialog);
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
        // Sizing is applied after show() so that it takes effect on the displayed window: 90% of
        // the screen width, for example 972 px on a 1080 px screen, with height wrapping the
        // content.
        Window noticeWin = noticeDialog.getWindow();
        WindowManager.LayoutParams lp = noticeWin.getAttributes();
        lp.width = (int) (ac.getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        noticeWin.setAttributes(lp);
    }

    /**
     * Both getters need initPopWindow to have run, and they return 0 until the menu has been laid
     * out.
     */
    public static int getPopMenuWidth() {
        return mUnionDialogView.getWidth();
    }

    public static int getPopMenuHeight() {
        return mUnionDialogView.getHeight();
    }

    /**
     * True only when the option is non-empty and equals a fixed value, ignoring case. A missing
     * option yields null, so the result is false.
     */
    public static boolean isShowNotice() {
        String value = AdManager.getInstance().getStringOption(StringDecoderB.decryptString(new byte[]{}, 84), null);
        if (TextUtils.isEmpty(value)) {
            return false;
        } else if (value.equalsIgnoreCase(StringDecoderB.decryptString(new byte[]{}, 148))) {
            return true;
        }
        return false;
    }

    /**
     * Cached channel code from checkChannel, where 0 means none has been found yet.
     */
    private static int mCurrentChannel = 0;

}
