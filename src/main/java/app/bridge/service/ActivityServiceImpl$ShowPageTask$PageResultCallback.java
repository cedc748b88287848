/*
 * PageDialog result listener tied to one ShowPageTask. Its final task field gives both native
 * callbacks access to that task. One callback receives the dialog, and the other a code and
 * message.
 */
package app.bridge.service;

import dialog.PageDialog;

import android.support.util.INkIH9jk;

public class ActivityServiceImpl$ShowPageTask$PageResultCallback implements PageDialog.ResultListener
{
    public final ActivityServiceImpl$ShowPageTask task;

    static {
        INkIH9jk.classesInit0(22);
    }

    public ActivityServiceImpl$ShowPageTask$PageResultCallback(final ActivityServiceImpl$ShowPageTask task) {
        this.task = task;
    }
    
    @Override
    public native void O0O0ooOO(final PageDialog dialog);
    
    @Override
    public native void o0O0(final String code, final String message);
}
