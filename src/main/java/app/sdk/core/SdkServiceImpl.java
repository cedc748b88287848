package app.sdk.core;

import android.app.Application;
import android.content.Context;
import android.support.util.INkIH9jk;

import com.razerdp.annotations.modules.ServiceImpl;

import ads.api.LifecycleRegistrar;
import app.callback.AppCallbacks;

@ServiceImpl
public class SdkServiceImpl implements LifecycleRegistrar {

    static {
        INkIH9jk.classesInit0(9);
    }

    @Override
    public native void ooo0ooo0(Application app);

    @Override
    public native void O0O0ooOO(Context base);

    @Override
    public native void oOOoo(AppCallbacks callback);
}
