package com.vivo.unionsdk.ids;

import com.vivo.unionsdk.open.IdInfo;

/**
 * Device ids with one more, vendor-specific id.
 */
public class ExtendedIdInfo extends IdInfo {
    private final String extraId;

    public ExtendedIdInfo(String vaid, String extraId) {
        super(vaid);
        this.extraId = extraId;
    }

    public String getExtraId() {
        return extraId;
    }
}
