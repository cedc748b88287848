package app.image;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConfig;

public class ToastUtils {
    public static void showToast(String str) {
        showShortToast(str);
    }

    public static Toast buildToast(String str) {
        Context context = AppConfig.getInstance().getContext();
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setPadding(ViewUtils.dpToPx(context, 20), ViewUtils.dpToPx(context, 12), ViewUtils.dpToPx(context, 20), ViewUtils.dpToPx(context, 12));
        textView.setTextColor(-1);
        textView.setTextSize(2, 16.0f);
        textView.setBackgroundDrawable(RoundRectDrawables.createSquareRoundRect(60.0f, -16777216, 100));
        Toast toast = new Toast(context);
        toast.setGravity(17, 0, 0);
        toast.setView(textView);
        return toast;
    }

    public static void showShortToast(String str) {
        Toast toast = buildToast(str);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
    public static void showToastOnUiThread(final String str) {
        MainThread.runOrPost(new Runnable() {
            @Override
            public void run() {
                try {
                    showToast(str);
                } catch (Throwable ignored) {
                }
            }
        });
    }
}
