/*
 * Runnable that holds an ActivityServiceImpl, an Activity, a path and a name, all fixed at
 * construction. Its run is native, and its result listener reaches these fields through the task
 * reference it keeps.
 */
package app.bridge.service;

import android.app.Activity;
import android.support.util.INkIH9jk;

public class ActivityServiceImpl$ShowPageTask implements Runnable
{
    public final ActivityServiceImpl outer;
    public final Activity activity;
    public final String path;
    public final String name;

    static {
        INkIH9jk.classesInit0(77);
    }

    public ActivityServiceImpl$ShowPageTask(final ActivityServiceImpl outer, final Activity activity, final String path, final String name) {
        this.outer = outer;
        this.activity = activity;
        this.path = path;
        this.name = name;
    }
    
    @Override
    public native void run();
}
