/*
 * Stand-in for the id client of one phone maker's id service (maker 7 of the anti-fraud id
 * sources), which only that maker's phones carry: no such service here, so there is no id.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;

/** Reads the vendor id from one maker's id service. */
public final class VendorIdSource7 extends IdFetcher {
    private final Context context;

    public VendorIdSource7(Context context) {
        this.context = context;
    }
}
