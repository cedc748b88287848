package app.network.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.util.INkIH9jk;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    static {
        INkIH9jk.classes2Init0(697);
    }

    public ConfirmClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
