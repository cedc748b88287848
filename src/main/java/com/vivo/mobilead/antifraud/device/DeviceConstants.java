/*
 * Empty final class with no members, so it provides nothing to callers.
 */
package com.vivo.mobilead.antifraud.device;

public final class DeviceConstants {
}
