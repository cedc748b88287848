/*
 * Stand-in for the device-id alliance SDK (MSA), which isn't in the project. Its init reads the
 * ids through the maker's service; here no maker's service is known, so it reports that the
 * device isn't supported and never calls the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/** The MSA SDK's entry. */
public final class MdidSdkHelper {
    /** The SDK's result code for a device it doesn't support. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
