/*
 * Stand-in for the device-id alliance SDK (MSA), which isn't in the project: its listener.
 */
package com.bun.miitmdid.interfaces;

/** Hears the MSA SDK's ids once it has read them. */
public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
