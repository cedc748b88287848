/*
 * Receives the loaded client from SdkClientLoader, stores it and the loader's own client in
 * SdkInitManager, records the load time in the shared StabilityRecord and reports it, then posts a
 * ClientReadyRunnable to the UI thread. The context, app key and config captured by
 * SdkInitManager.initSdk are kept here so the runnable and InitFinishedCallback can reach them
 * through this object.
 */
package com.vivo.unionsdk.client.loader;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.data.StabilityRecord;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import crypto.StringDecoderB;

class ClientReadyCallback implements SdkClientLoader.LoadCallback {

    final SdkInitManager manager;

    final SdkClientLoader loader;

    final StabilityRecord record;

    final long startMillis;

    final Context context;

    final String appKey;

    final VivoConfigInfo info;

    public ClientReadyCallback(SdkInitManager manager, SdkClientLoader loader, StabilityRecord record, long startMillis, Context context, String appKey, VivoConfigInfo info) {
        this.manager = manager;
        this.loader = loader;
        this.record = record;
        this.startMillis = startMillis;
        this.context = context;
        this.appKey = appKey;
        this.info = info;
    }

    @Override
    public void onClientLoaded(ISdkClient client, int state) {
        String str = StringDecoderB.decodeString(new byte[]{
        }, 96) + client.getClass().getClassLoader();
        LOG.d(StringDecoderB.decodeString(new byte[]{
        }, 166), str);
        manager.setSdkClient(client);
        // The loader's client is kept apart from the one passed in; SdkInitManager.initClient
        // hands this one to the call queue.
        manager.setConnectedClient(loader.getClient());
        // Time from the start of initSdk to this callback, e.g. a start at 1000 ms and a callback
        // at 1350 ms stores 350.
        record.clientLoadMillis = System.currentTimeMillis() - startMillis;
        // Taken before reporting, so InitFinishedCallback measures from this point rather than
        // from initSdk.
        final long startInitFinishedCallaback = System.currentTimeMillis();
        StabilityReporter.report(context, state, record);

        InitFinishedCallback finishedCallback = new InitFinishedCallback(this, startInitFinishedCallaback);

        ThreadUtils.runOnUiThread(new ClientReadyRunnable(this, finishedCallback));
    }

}
