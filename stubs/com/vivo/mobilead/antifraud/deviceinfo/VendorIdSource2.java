/*
 * Stand-in for the id client of one phone maker's id service (maker 2 of the anti-fraud id
 * sources), which only that maker's phones carry: no such service here, so there is no id.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;

/** Reads the vendor id from one maker's id service. */
public final class VendorIdSource2 extends IdFetcher {
    private final Context context;

    public VendorIdSource2(Context context) {
        this.context = context;
    }
}
