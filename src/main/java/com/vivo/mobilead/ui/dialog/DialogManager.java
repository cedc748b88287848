package com.vivo.mobilead.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.cache3.ImageCache;

/**
 * Asks the user, in a dialog, whether to go on to the ad: its button text confirms, cancel (or
 * leaving the dialog) declines. Called on the main thread with an activity's context.
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** What the user chose. */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Shows the dialog with the ad's button text and its icon (when the icon is cached);
     * {@code from} is where the page asked from, for its callback's report.
     */
    public void show(Context context, String buttonText, String iconUrl, int from, final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                });
        Bitmap icon = iconUrl == null ? null : ImageCache.getInstance().getBitmap(iconUrl);
        if (icon != null) {
            builder.setIcon(new BitmapDrawable(context.getResources(), icon));
        }
        builder.show();
    }
}
