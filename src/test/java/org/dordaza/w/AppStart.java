package org.dordaza.w;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start under Robolectric (the README's start command): launches the activity that
 * the manifest's launcher intent names and prints how far it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        System.out.println("[start] launcher intent -> " + target.activityInfo.name);
        Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch);
        System.out.println("[start] " + type.getSimpleName() + " built; static setup ran");
        try {
            controller.create().start().resume().visible();
            System.out.println("[start] " + type.getSimpleName() + " resumed");
        } catch (Throwable t) {
            System.out.println("[start] stopped in the lifecycle: " + t);
        }
    }
}
