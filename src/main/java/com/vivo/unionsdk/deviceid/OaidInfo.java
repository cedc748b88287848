package com.vivo.unionsdk.deviceid;

import com.vivo.unionsdk.open.IdInfo;

/**
 * Device ids with the advertising id (OAID).
 */
public class OaidInfo extends IdInfo {
    private final String oaid;

    public OaidInfo(String oaid, String vaid) {
        super(vaid);
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
