package com.vivo.adloadsdk.activity.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the container activities that the host declares for plugin activities. The plugin
 * activity named in the intent stands in for the container (PluginComponentFactory); a container
 * created itself had no plugin activity to show, and closes.
 */
public class ContainerProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
