package com.vivo.unionsdk.open;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.deviceid.OaidInfo;
import com.vivo.unionsdk.ids.IdPreferences;

/**
 * The device ids (OAID, VAID) as stored in the SDK's id preferences.
 */
public class MiitIds {
    /** The ids stored so far, or null when none is. */
    public static IdInfo getDeviceAvalidIds(Context context) {
        if (context == null) {
            return null;
        }
        IdPreferences prefs = new IdPreferences(context);
        String oaid = prefs.getString(IdPreferences.KEY_OAID, "");
        String vaid = prefs.getString(IdPreferences.KEY_VAID, "");
        if (TextUtils.isEmpty(oaid) && TextUtils.isEmpty(vaid)) {
            return null;
        }
        return new OaidInfo(oaid, vaid);
    }
}
