package com.qq.e.comm.compliance;

/** Stand-in for the ad SDK's download-confirmation listener; the app only keeps references to it. */
public interface DownloadConfirmListener {
}
