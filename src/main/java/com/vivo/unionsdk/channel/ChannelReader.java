/*
 * Finds the channel string stored in the app's own installed package file, off the main thread,
 * and hands it to a callback. readChannel queues a ReadTask on a worker thread. The task locates
 * the package file, picks a reader by the detected mode, and reports either the channel or an
 * empty string, so a non-null callback hears once whether reading succeeds or fails.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ChannelReader {

  public static void readChannel(Context context, ChannelInfoCallback callback) {
    // Always reads the calling app's own package, taken from the context.
    ThreadUtils.runOnWorkerThread(new ReadTask(context, context.getPackageName(), callback));
  }

  public static class ReadTask extends SafetyTask {
    private final Context context;
    private final String packageName;
    private final ChannelInfoCallback callback;

    public ReadTask(Context context, String packageName, ChannelInfoCallback callback) {
      this.context = context;
      this.packageName = packageName;
      this.callback = callback;
    }

    @Override public void doTask() {
      // With no callback there is nowhere to report, so the file is not read at all.
      if (callback == null) {
        return;
      }

      try {
        // sourceDir is the path of the installed package file; an unknown package name throws and
        // ends in the catch below.
        File file = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);

        int mode = ChannelReaderUtil.getMode(file, packageName);

        ChannalInfo channalInfo = ChannelReaderUtil.readChannel(file, packageName);

        // Re-read with the reader matching the detected mode
        if (mode == 1) {
          channalInfo = V1ChannelReader.readChannel(file, packageName);
        } else if (mode == 2) {
          channalInfo = V2ChannelReader.readChannl(file, packageName);
        }

        // Modes 1 and 2 replace the generic result, and any other mode keeps it. A failed read
        // logs the stored exception when there is one and reports an empty string, never null.
        if (!channalInfo.isRight()) {
            if (channalInfo.mException != null) {
                LOG.i(StringDecoderB.decode(new byte[]{}, 160), StringDecoderB.decode(new byte[]{}, 107), channalInfo.mException);
            } else {
                LOG.i(StringDecoderB.decode(new byte[]{}, 88), StringDecoderB.decode(new byte[]{}, 141));
            }
          callback.onReadResult("");
        } else {
          String channel = channalInfo.getChannel();
          LOG.i(StringDecoderB.decode(new byte[]{}, 140), StringDecryptor.decryptString(new byte[]{}, 8) + channel);
          callback.onReadResult(channel);
        }
      } catch (Exception exception) {
        LOG.e(StringDecryptor.decryptString(new byte[]{}, 58), StringDecoderB.decode(new byte[]{}, 182), exception);
        callback.onReadResult("");
      }
    }
  }
}
