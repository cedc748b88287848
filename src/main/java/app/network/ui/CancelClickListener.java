package app.network.ui;

import android.content.DialogInterface;
import android.support.util.INkIH9jk;

public class CancelClickListener implements DialogInterface.OnClickListener {
    static {
        INkIH9jk.classes2Init0(161);
    }

    @Override
    public native void onClick(DialogInterface d, int w);
}
