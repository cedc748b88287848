/*
 * Activity that keeps the state of an age-check screen and its dialogs: buttons, an image view,
 * two Dialog references, a root view that starts null and two int counters that start at zero.
 * Every method, including the lifecycle, key, touch and click handlers, is native, so the Java
 * side declares only the fields and signatures those methods use.
 */
package com.app.agegate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.util.INkIH9jk;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.crypto.StringDecryptor;

public class AgeGateActivity extends FragmentActivity implements View.OnClickListener {
    private static final long DELAYED_SHOW_AGE_TIP = 1500;
    private View rootView = null;
    private ImageView ageAppropriateTips;
    private Button positiveBtn, nagativeBtn, closeBtn;
    private Dialog  mLimitDialog,cancelDialog;
    int flag = 0;
    int companyIndex = 0;
    /**
     * Built for each instance at construction by StringDecryptor.decryptString from the byte array
     * and the int 11, rather than taken from a literal.
     */
    private final String TAG = StringDecryptor.decryptString(new byte[]{87, 121, 108, 71, 77, 108, 48, 43, 85, 84, 49, 53, 69, 72, 69, 100, 99, 104, 86, 85, 78, 48, 77, 113, 88, 68, 86, 66, 79, 65, 61, 61, 10}, 11);

    static {
        // Registers the native method bodies of this class
        INkIH9jk.classes2Init0(246);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    private native boolean enableEighteenAgeLimit();

    private native void showCancelDialog(int msgRes);

    private native int getAgreementFlag();

    private native void showAgeDialog(Context context);

    private native SpannableStringBuilder createSpannableString(int type);

    @Override
    public native void onClick(View v);

    /**
     * Takes separate listeners for the positive, negative and close buttons, so each caller
     * decides what every button of the dialog does.
     */
    private native Dialog createMyDialog(Context context, String title, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener closeListener);

    private native void closeDialog();

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native boolean onTouchEvent(MotionEvent event);
}
