/*
 * Marked ServiceImpl as the PermissionHelper implementation. Its four overrides take an Activity
 * or Context with a page path, plus name and extra strings in some of them, and all four are
 * native.
 */
package app.bridge.service;

import android.app.Activity;
import android.content.Context;
import android.support.util.INkIH9jk;

import com.razerdp.annotations.modules.ServiceImpl;

import ads.api.PermissionHelper;

@ServiceImpl
public class ActivityServiceImpl implements PermissionHelper {
    static {
        INkIH9jk.classesInit0(125);
    }

    @Override
    public native void O0O0ooOO(Activity activity, String path, String name);

    @Override
    public native void o0O0(Context context, String path, String name, String extra);

    @Override
    public native void oOOoo(Activity activity, String path);

    @Override
    public native void ooOOo(Activity activity, String path);
}
