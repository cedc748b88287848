package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.AdInfo;

/** A last check before an installed plugin is announced; false stops it. */
public interface InstallChecker {
    boolean check(AdInfo adInfo);
}
