package app.network.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.util.INkIH9jk;

public class FinishActivityListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    static {
        INkIH9jk.classes2Init0(617);
    }

    public FinishActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(DialogInterface dialogInterface, int which);

}
