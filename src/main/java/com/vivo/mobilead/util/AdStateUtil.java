package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/**
 * What state-dependent parts of a reward sub-card show for an ad.
 */
public class AdStateUtil {

    /**
     * Whether a card shows its hint line under the action button: for an ad that installs an
     * app, i.e. whose install configuration names the app's package.
     */
    public static boolean isShowHint(AdInfo adInfo) {
        return adInfo != null && adInfo.getInstallConfig() != null
                && !android.text.TextUtils.isEmpty(adInfo.getInstallConfig().getPackageName());
    }
}
