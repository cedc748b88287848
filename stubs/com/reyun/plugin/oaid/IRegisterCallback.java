package com.reyun.plugin.oaid;

/** Stand-in for the OAID plugin's callback: told the device's OAID, or an error. */
public interface IRegisterCallback {
    void onComplete(String oaid, Exception error);
}
