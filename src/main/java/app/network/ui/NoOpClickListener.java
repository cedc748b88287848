package app.network.ui;

import android.content.DialogInterface;
import android.support.util.INkIH9jk;

public class NoOpClickListener implements DialogInterface.OnClickListener {

    static {
        INkIH9jk.classes2Init0(298);
    }


    @Override
    public native void onClick(DialogInterface dialogInterface, int which);
}
