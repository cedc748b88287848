/*
 * Flushes pending reports once a broadcast arrives while a network is available. The reported
 * field makes this happen at most once per receiver instance, and later broadcasts only log a
 * warning. Before flushing, it calls ReportManager.unregisterReceiver2, then sends the queued
 * reports.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.VADLog;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class ReportReceiver extends BroadcastReceiver {

    private boolean reported = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        VADLog.i(StringDecoderB.decryptString(new byte[]{}, 125), StringDecryptor.decryptString(new byte[]{}, 6));
        if (reported) {
            VADLog.w(StringDecoderB.decryptString(new byte[]{}, 204), StringDecoderB.decryptString(new byte[]{}, 66));
        } else if (NetworkUtils.getNetworkType(GalbeTecHelper.from().getContext()) != 0) {
            VADLog.i(StringDecryptor.decryptString(new byte[]{}, 71), StringDecoderB.decryptString(new byte[]{}, 99));
            // Set before the manager calls, so an exception thrown by them still leaves this
            // instance marked as reported.
            reported = true;
            ReportManager.getInstance().unregisterReceiver2();
            ReportManager.getInstance().flushPendingReports();
        }
    }
}
