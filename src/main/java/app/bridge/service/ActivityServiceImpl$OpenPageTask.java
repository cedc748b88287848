/*
 * Runnable that captures an ActivityServiceImpl, an Activity and a path at construction, so the
 * native run can use them whenever it is executed.
 */
package app.bridge.service;

import android.app.Activity;
import android.support.util.INkIH9jk;

public class ActivityServiceImpl$OpenPageTask implements Runnable
{
    public final ActivityServiceImpl outer;
    public final Activity activity;
    public final String path;

    static {
        INkIH9jk.classesInit0(209);
    }

    public ActivityServiceImpl$OpenPageTask(final ActivityServiceImpl outer, final Activity activity, final String path) {
        this.outer = outer;
        this.activity = activity;
        this.path = path;
    }
    
    @Override
    public native void run();
}
