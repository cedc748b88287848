package com.qq.e.comm.constants;

/**
 * Stand-in for the ad SDK's custom component names: an app may rename the SDK's activities and
 * service; none are renamed here, so each getter gives null and the caller keeps its default.
 */
public final class CustomPkgConstants {
    private CustomPkgConstants() {
    }

    public static String getADActivityName() {
        return null;
    }

    public static String getPortraitADActivityName() {
        return null;
    }

    public static String getDownLoadServiceName() {
        return null;
    }
}
