/*
 * Shows centered, custom-styled toasts. buildToast wraps the text in a white 16sp TextView on a
 * black rounded background, and the show methods set a short duration and display the result.
 * showToastOnUiThread hands the work to MainThread.runOrPost and swallows any Throwable raised
 * while showing.
 */
package app.image;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConfig;

public class ToastUtils {
    public static void showToast(String text) {
        showShortToast(text);
    }

    /**
     * Relies on the context held by AppConfig, so it must already be set; the padding is 20dp
     * horizontally and 12dp vertically, converted to pixels by ViewUtils.
     */
    public static Toast buildToast(String text) {
        Context context = AppConfig.getInstance().getContext();
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setPadding(ViewUtils.dpToPx(context, 20), ViewUtils.dpToPx(context, 12), ViewUtils.dpToPx(context, 20), ViewUtils.dpToPx(context, 12));
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        textView.setBackgroundDrawable(RoundRectDrawables.createSquareRoundRect(60.0f, Color.BLACK, 100));
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(textView);
        return toast;
    }

    public static void showShortToast(String text) {
        Toast toast = buildToast(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
    public static void showToastOnUiThread(final String text) {
        MainThread.runOrPost(new Runnable() {
            @Override
            public void run() {
                try {
                    showToast(text);
                } catch (Throwable ignored) {
                }
            }
        });
    }
}
