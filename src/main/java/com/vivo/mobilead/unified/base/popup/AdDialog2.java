/*
 * Shows a dialog with no title bar that holds a message and a row of two buttons; the nested
 * DialogContentView builds the content and the constructor wraps it in an Android Dialog. The
 * constructor sets the window to a fixed 328dp width with content height and stops taps outside
 * from closing it. It also wires both buttons. The first button reports an event and closes the
 * dialog. The second closes the dialog and then hands the stored link, ad data and jump flag to
 * CommonHelper.openAdLink. Callers build the object and then call showDialog; both button handlers
 * call dismissDialog.
 */
package com.vivo.mobilead.unified.base.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ShowCallback;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AdDialog2 {
    private Context context;
    private Dialog dialog;
    private AdInfo adData;
    private String clickLink;
    private DialogContentView contentView;
    /**
     * Never read by this class itself; it is passed unchanged to both the event report and the
     * link opener.
     */
    private boolean allowJump;

    public AdDialog2(Context context, String title, String link, AdInfo adData, boolean jumpAllowed) {
        this.context = context;
        this.clickLink = link;
        this.allowJump = jumpAllowed;
        this.adData = adData;
        this.dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.contentView = new DialogContentView(context, title);
        this.dialog.setContentView(this.contentView);

        Window window = this.dialog.getWindow();
        // getWindow may return null, in which case background and size are skipped and the dialog
        // keeps its default window size.
        if (window != null) {
            window.setBackgroundDrawable(IdGenerator.createDialogBackground(context));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // 328dp is converted for the device density, e.g. 984px at density 3.0.
                layoutParams.width = DensityUtils.dip2px(context, 328.0f);
                window.setAttributes(layoutParams);
            }
        }
        // With this off, only the two buttons (or the system back action) close the dialog.
        this.dialog.setCanceledOnTouchOutside(false);
        contentView.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports before dismissing, so the event goes out even though the dialog closes
                // right after; the 2 is passed straight through to AdEventReporter.
                AdEventReporter.reportEvent(adData, allowJump, 2);
                dismissDialog();
            }
        });
        contentView.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is already closing when the link handler
                // runs.
                dismissDialog();
                CommonHelper.openAdLink(clickLink, adData, allowJump);
            }
        });
    }

    /**
     * Skips dismiss when ActivityUtils reports the context as invalid, so a window whose host is
     * gone is not touched.
     */
    public void dismissDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null && !ActivityUtils.isContextInvalid(this.context)) {
            dialog.dismiss();
        }
    }

    /**
     * Does nothing if the dialog is already showing or the context is null; otherwise the real
     * show call is wrapped in a callback and given to ActivityUtils.safeShow together with the
     * context.
     */
    public void showDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null && !dialog.isShowing() && this.context != null) {
            ActivityUtils.safeShow(new ShowCallback() {
                @Override
                public void show() {
                    dialog.show();
                }
            }, this.context);
        }
    }

    /**
     * Vertical layout: the message on top, then a horizontal row of first button, a short divider
     * and second button.
     */
    public static class DialogContentView extends LinearLayout {
        private TextView confirmButton;
        private TextView cancelButton;
        private LinearLayout buttonRow;
        private String message;
        private TextView titleView;

        /**
         * These two constructors do not call buildLayout, so the view has no children and both
         * listener setters do nothing.
         */
        public DialogContentView(Context context) {
            this(context, null, 0);
        }

        public DialogContentView(Context context, AttributeSet attributes, int defStyle) {
            super(context, attributes, defStyle);
        }

        /**
         * An empty or null title selects one fixed message text; otherwise the title is inserted
         * into a format text with String.format.
         */
        public DialogContentView(Context context, String title) {
            this(context);
            if (TextUtils.isEmpty(title)) {
                this.message = StringDecoderB.decryptString(new byte[0], 148);
            } else {
                this.message = String.format(StringDecoderB.decryptString(new byte[0], 78), title);
            }
            buildLayout(context);
        }

        private void buildLayout(Context context) {
            setOrientation(VERTICAL);
            setBackgroundColor(Color.WHITE);
            this.titleView = new TextView(context);
            this.buttonRow = new LinearLayout(context);
            this.buttonRow.setOrientation(HORIZONTAL);
            this.confirmButton = new TextView(context);
            this.cancelButton = new TextView(context);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            this.titleView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[0], 99)));
            this.titleView.setIncludeFontPadding(false);
            this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            int sidePadding = DensityUtils.dip2px(context, 26.67f);
            int topPadding = DensityUtils.dip2px(context, 32.0f);
            int bottomPadding = DensityUtils.dip2px(context, 20.0f);
            this.titleView.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
            this.titleView.setGravity(Gravity.CENTER);
            this.titleView.setText(this.message);
            // Long messages stop at two lines and end with an ellipsis.
            this.titleView.setMaxLines(2);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            addView(this.titleView);

            addView(this.buttonRow);

            // Both buttons share this one params object; with equal weight 1 they split the row
            // width left over after the 1dp divider evenly.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            int buttonPadding = DensityUtils.dip2px(context, 17.3f);
            this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            this.confirmButton.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[0], 34)));
            this.confirmButton.setIncludeFontPadding(false);
            this.confirmButton.setText(StringDecoderB.decryptString(new byte[0], 101));
            this.confirmButton.setGravity(Gravity.CENTER);
            this.confirmButton.setPadding(0, buttonPadding, 0, buttonPadding);
            this.buttonRow.addView(this.confirmButton, params);
            View dividerView = new View(context);
            dividerView.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[0], 82)));
            // 1dp wide and 20dp tall, aligned to the bottom with a 16dp bottom margin, so it sits
            // beside the button text rather than spanning the full row height.
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 20.0f));
            dividerParams.gravity = Gravity.BOTTOM;
            dividerParams.bottomMargin = DensityUtils.dip2px(context, 16.0f);
            this.buttonRow.addView(dividerView, dividerParams);
            this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            this.cancelButton.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[0], 122)));
            this.cancelButton.setIncludeFontPadding(false);
            this.cancelButton.setText(StringDecoderB.decryptString(new byte[0], 221));
            this.cancelButton.setGravity(Gravity.CENTER);
            this.cancelButton.setPadding(0, buttonPadding, 0, buttonPadding);
            this.buttonRow.addView(this.cancelButton, params);
        }

        /**
         * The null check matters only for a view made by the constructors that skip buildLayout.
         */
        public void setConfirmListener(View.OnClickListener listener) {
            if (this.confirmButton != null) {
                this.confirmButton.setOnClickListener(listener);
            }
        }

        public void setCancelListener(View.OnClickListener listener) {
            if (this.cancelButton != null) {
                this.cancelButton.setOnClickListener(listener);
            }
        }
    }
}
