/*
 * Marked ServiceImpl as an implementation of LifecycleCallbacks. It receives application attach
 * and create calls, a context call and activity callbacks. Every override is native, and the Java
 * class holds no state of its own.
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.INkIH9jk;

import com.razerdp.annotations.modules.ServiceImpl;

import ads.api.LifecycleCallbacks;

@ServiceImpl
public class ServiceLifecycle implements LifecycleCallbacks {
    static {
        INkIH9jk.classesInit0(185);
    }

    @Override
    public native void O0O0oO(final Activity activity);

    @Override
    public native void O0O0ooOO(final Context context);

    @Override
    public native void OO0oO(final Activity activity);

    @Override
    public native void o0OOo0O();

    @Override
    public native void o0o0OOo(final Activity activity);

    @Override
    public native void ooo0(final Activity activity);

    @Override
    public native void ooo0oO0(final Application application, final Context base);

    @Override
    public native void ooo0ooo0(final Application application);
}
