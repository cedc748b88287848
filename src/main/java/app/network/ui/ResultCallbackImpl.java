package app.network.ui;

import android.support.util.INkIH9jk;

import app.config2.ResourceUtil;

public class ResultCallbackImpl implements ResourceUtil.LoadCallback {

    public final DialogAdHelper helper;
    public final DialogAdHelper.ResultListener listener;

    static {
        INkIH9jk.classes2Init0(653);
    }

    public ResultCallbackImpl(DialogAdHelper helper, DialogAdHelper.ResultListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public native void onResult(String string);
}
