/*
 * Stand-in for the device-id alliance SDK (MSA) that apps bundle to read OAID/VAID; the SDK
 * isn't in the project. The supplier of the ids it read.
 */
package com.bun.miitmdid.interfaces;

/** The ids that the MSA SDK read. */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();
}
