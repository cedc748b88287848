package com.vivo.adloadsdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.PluginFiles;
import com.vivo.adloadsdk.activity.StandardContainerActivity;
import com.vivo.adloadsdk.activity.base.PluginComponentFactory;
import com.vivo.adloadsdk.manager.PluginManager;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {
    /** An activity of the plugin package (its classes are this package's). */
    public static class PluginActivity extends Activity {
    }

    /**
     * The plugin starts its activity from its context; the intent carries the target, and the
     * component factory makes the plugin activity in place of the container activity.
     */
    @Test
    public void pluginActivityStartsThroughContainer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LightApp.getInstance().init(app, new PluginFiles.Recorder());
        PluginManager manager = PluginManager.getInstance();
        AdInfo info = new AdInfo();
        info.code = 71;
        info.packageName = "com.vivo.adloadsdk.loader";
        info.path = "plugin_71.apk";
        info.url = PluginFiles.writePackage(new File(info.getCachePath(app), info.path)).getPath();
        manager.setCurrentPlugin(info);
        Context pluginContext = manager.createPluginContext(app, manager.getCurrentPlugin());

        pluginContext.startActivity(new Intent(pluginContext, PluginActivity.class));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity shown = new PluginComponentFactory().instantiateActivity(
                app.getClassLoader(), StandardContainerActivity.class.getName(), started);
        assertEquals(PluginActivity.class, shown.getClass());
    }
}
