/*
 * Stand-in for the SDK's reader of one phone brand's OAID service, which only that brand's phones
 * carry: no such service here, so there is no id.
 */
package com.vivo.mobilead.deviceid.brand;

import android.content.Context;

/** Reads the OAID from the brand's id service. */
public final class BrandIdReader {
    private BrandIdReader() {
    }

    /** The brand's OAID, or null when its service isn't there. */
    public static String readOaid(Context context) {
        return null;
    }
}
