/*
 * Stand-in for the SDK's channel library (com.vivounion.ic, not part of the project). The real one
 * asks the maker's server for the app's channel; that server can't be had, so the answer is the
 * channel carried in the installed APK, or "" when it carries none.
 */
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/** Channel-library stand-in. */
public class NetChannelReader {
    public static void getChannelInfo(final Context context, final String packageName, final ChannelInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String channel = "";
                try {
                    File apk = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
                    ChannalInfo info = ChannelReaderUtil.readChannel(apk, packageName);
                    if (info.isRight()) {
                        channel = info.getChannel();
                    }
                } catch (Exception ignored) {
                }
                callback.onReadResult(channel);
            }
        }).start();
    }
}
