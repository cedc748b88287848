package com.vivo.adloadsdk.activity;

import com.vivo.adloadsdk.activity.base.ContainerProxyActivity;

/** Container for plugin activities of the SingleInstance launch mode (declared so in the manifest). */
public class SingleInstanceContainerActivity extends ContainerProxyActivity {
}
