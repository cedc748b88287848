/*
 * Decides whether privacy consent is needed and builds the consent dialog with two tappable links.
 * check compares a stored consent flag and stored version code with the installed version code.
 * When consent exists for this version, it calls the confirm listener at once; otherwise it shows
 * the dialog. Tapping the dialog's button calls the confirm listener, dismisses, and stores the
 * current version code and the flag, so a later check on the same version skips the dialog. Set
 * the confirm listener before calling check so the skip path reaches it.
 */
package com.galdavik.views;

import app.device.NativeLogger;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.ad.util.GameManager;
import com.galdavik.utils.SpUtils;
import com.galdavik.utils.DeviceUtils;
import com.galdavik.utils.ResourceIds;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class PrivicyHelper {

        private Context act;
    private OnSweetClickListener mCancelClickListener,mConfirmClickListener;
    // 验证是否第一次进入
    private static boolean isCheckPrivacy = false;
    /**
     * These fields are static and shared by all instances. currentVersionCode holds whatever the
     * latest check on any instance read, so a confirm with no prior check stores 0.
     */
    private static long currentVersionCode = 0;
    private static long versionCode;
    /**
     * Keys under which SpUtils keeps the consent flag and the version code that consent was given
     * for.
     */
    private static String SP_PRIVACY = "SP_PRIVACY";
    private static String SP_VERSION_CODE = "SP_VERSION_CODE";

    public PrivicyHelper(Context act) {
        this.act = act;
    }

    public void check() {
        currentVersionCode = DeviceUtils.getAppVersionCode(act);
        // The 0L default keeps the boxed type a Long, matching the long written on confirm.
        versionCode = (long) SpUtils.get(act, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SpUtils.get(act, SP_PRIVACY, false);
        // Consent given at version 5 with version 6 installed fails the equality test, so updating
        // the app shows the dialog again.
        if (isCheckPrivacy && versionCode == currentVersionCode) {
            if (mConfirmClickListener != null)
                mConfirmClickListener.onClick();
        }else {
            showPrivacy();
        }
    }


    public void showPrivacy() {
        NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 252), StringDecryptor.decryptString(new byte[]{}, 60));
        showPrivacy(true);
    }


    public void showPrivacy(boolean mIsTourist) {

        NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 4), StringDecoderB.decrypt(new byte[]{}, 203));
        PrivacyDialog dialog = new PrivacyDialog(act);
        TextView mPrivacyContent = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), StringDecryptor.decryptString(new byte[]{}, 2)));
        TextView mPrivacyTitle = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), StringDecryptor.decryptString(new byte[]{}, 157)));
        TextView mBtnPraise = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), StringDecoderB.decrypt(new byte[]{}, 90)));
        dialog.show();
        String tip = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), StringDecryptor.decryptString(new byte[]{}, 172)));
        String userAgreement = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), StringDecryptor.decryptString(new byte[]{}, 168)));
        String privacyPolicy = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), StringDecryptor.decryptString(new byte[]{}, 42)));
        // Both link strings must occur inside the tip text, because each index starts a span
        // range. For example, with tip "Read A and B" and link "A", startIndex is 5 and the span
        // covers 5 to 6.
        int startIndex = tip.indexOf(userAgreement);
        int secondStartIndex = tip.indexOf(privacyPolicy);
        SpannableString aText = new SpannableString(tip);
        aText.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceIds.getColorId(act.getApplicationContext(), StringDecryptor.decryptString(new byte[]{}, 33)))), startIndex, startIndex + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        aText.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceIds.getColorId(act.getApplicationContext(), StringDecryptor.decryptString(new byte[]{}, 123)))), secondStartIndex, secondStartIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true argument makes 18 a dip size, so links scale with screen density.
        aText.setSpan(new AbsoluteSizeSpan(18, true), startIndex, startIndex + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        aText.setSpan(new AbsoluteSizeSpan(18, true), secondStartIndex, secondStartIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Opens the user agreement through the GameManager singleton. updateDrawState removes the
        // default underline but keeps the colour span.
        ClickableSpan mPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GameManager.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        aText.setSpan(mPrivacy, startIndex, startIndex + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan mPrivacy1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GameManager.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        aText.setSpan(mPrivacy1, secondStartIndex, secondStartIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight hides the tap flash. LinkMovementMethod is what lets the
        // ClickableSpans receive taps.
        mPrivacyContent.setHighlightColor(0);
        mPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacyContent.setText(aText);

        WindowManager windowManager = (WindowManager) act.getSystemService(StringDecryptor.decryptString(new byte[]{}, 18));
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is 80% of the display width, and y shifts the dialog up by 15% of the display
        // height. On a 1080x1920 display this gives a width of 864 and a y of -288.
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        lp.y = -(int) (display.getHeight() * 0.15); //设置y
        dialog.getWindow().setAttributes(lp);

        mBtnPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss and before consent is stored, so it sees the
                // dialog still showing and the old stored values.
                if (mConfirmClickListener != null)
                    mConfirmClickListener.onClick();
                dialog.dismiss();

                SpUtils.put(act, SP_VERSION_CODE, currentVersionCode);
                SpUtils.put(act, SP_PRIVACY, true);
            }
        });
    }

    /**
     * Both setters return this so they can be chained before check.
     */
    public PrivicyHelper setCancelClickListener(OnSweetClickListener mCancelClicklistner) {
        this.mCancelClickListener = mCancelClicklistner;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener mConfirClicklistner) {
        this.mConfirmClickListener = mConfirClicklistner;
        return this;
    }

    public interface OnSweetClickListener {
        void onClick();
    }
}
