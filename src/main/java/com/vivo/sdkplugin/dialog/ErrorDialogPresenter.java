/*
 * On create, reads a message from params and shows an ErrorDialog whose only wired button ends the
 * current process. Back presses are consumed on both levels: the presenter returns true and the
 * dialog overrides onBackPressed with nothing. The dialog also inherits
 * setCanceledOnTouchOutside(false) from BaseDialog, so the button is the only way out.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.crypto.StringDecoderA;
import app.crypto.StringDecoderB;

/**
 * Presenter showing a dialog whose only button exits the process.
 */
public class ErrorDialogPresenter extends com.vivo.unionsdk.ui.BasePresenter {

    public ErrorDialogPresenter(Activity hostActivity, Map<String, String> data) {
        super(hostActivity, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecoderA.decode(new byte[]{}, 34), StringDecoderB.decode(new byte[]{}, 103));
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean onBackPressed() {
        // Logs and returns true without delegating to the base presenter's back handling.
        LOG.d(StringDecoderB.decode(new byte[]{}, 123), StringDecoderA.decode(new byte[]{}, 94));
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A missing key gives a null message, which ErrorDialog replaces with its fallback text.
        String message = params.get(StringDecoderB.decode(new byte[]{}, 94));
        new ErrorDialog(activity, message).show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A single-button BaseDialog that shows a message and exits the process when its button is
     * pressed.
     */
    public static class ErrorDialog extends BaseDialog {

        public String message;


        public ErrorDialog(Context context, String message) {
            super(context);
            this.message = message;
            // This call must follow the assignment above: the super constructor runs
            // initContentView before message is set, so reading message any earlier would see
            // null.
            setupViews();
        }

        @Override
        public void initContentView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The SINGLE_BUTTON style is used, and only the right button is wired in setupViews.
            DialogView contentView = new DialogView(context, DialogView.DialogStyle.SINGLE_BUTTON);
            setContentView(contentView, contentView.getDefaultLayoutParams());
            contentLayout = contentView;
        }

        public void setupViews() {
            // title
            setTitleText(StringDecoderA.decode(new byte[]{}, 118));

            // content, with a fallback when no message was passed
            if (TextUtils.isEmpty(message)) {
                // Both null and empty strings trigger this fallback.
                message = StringDecoderA.decode(new byte[]{}, 125);
            }
            setContentText(message);
            final View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Converts 16dp to pixels using the screen density. For example, at density 2.0
                // this gives 32px. The padding is applied to the left edge only.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        16,
                        context.getResources().getDisplayMetrics());
                contentView.setPadding(padding, 0, 0, 0);
            }

            setRightButtonText(StringDecoderA.decode(new byte[]{}, 184)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The process is ended rather than the dialog dismissed, so nothing after this
                    // click runs.
                    Helpers.killCurrentProcess();
                }
            });
        }

        @Override
        public void onBackPressed() {
            // Ignore
        }
    }
}
