package com.vivo.unionsdk.m.b.call;

import android.content.Context;

import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class SdkCallQueue {

    private ISdkClient client;
    private ArrayBlockingQueue<ReflectiveInvoker> queue;

    public SdkCallQueue() {
        queue = new ArrayBlockingQueue<ReflectiveInvoker>(100);
    }

    /**
     * Initialize the client
     * @param client the client
     * @param context the context
     * @param appId  the app id
     * @param extraInfo extra info
     * @param initCallback sdk init callback
     * @param initListener client init callback
     */
    public void init(ISdkClient client, Context context, String appId, Map<String, String> extraInfo,
                     final SdkInitCallback initCallback, final InitCallback initListener) {
        this.client = client;
        initOnUiThread(context, appId, extraInfo, initCallback, initListener);
        drainQueue();
    }

    /**
     * Initialize the client on the UI thread
     *
     * @param context the context
     * @param appId  the app id
     * @param extraInfo the extra info
     * @param initCallback sdk init callback
     * @param initListener client init callback
     */
    private void initOnUiThread(final Context context, final String appId, final Map<String, String> extraInfo,
                                final SdkInitCallback initCallback, final InitCallback initListener) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(StringDecryptor.decode(new byte[]{}, 250),
                            StringDecoderB.decode(new byte[]{}, 0));
                    client.initSdk(context, appId, extraInfo, initCallback,initListener);
                } catch (Throwable t) {
                    LOG.e(StringDecoderB.decode(new byte[]{}, 253),
                            StringDecoderB.decode(new byte[]{}, 195));
                    SdkInitManager.getInstance().getProxyClient().onCrash(t);
                }
            }
        });
    }

    public void enqueue(ReflectiveInvoker invoker) {
        queue.offer(invoker);
        drainQueue();
    }

    /**
     * Drain the queue
     * 1. If the queue is empty, do nothing
     * 2. If the client is not initialized, do nothing
     * 3. If the client is initialized, poll the first invoker and invoke it
     */
    private void drainQueue() {
        LOG.d(StringDecryptor.decode(new byte[]{}, 141),
                StringDecoderB.decode(new byte[]{}, 105));
        if (queue.isEmpty() || client == null) {
            return;
        }
        LOG.d(StringDecoderB.decode(new byte[]{}, 253),
                StringDecryptor.decode(new byte[]{}, 16));
        // Call the client API on UI thread.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                if (!queue.isEmpty()) {
                    ReflectiveInvoker invoker = queue.poll();
                    invoker.invoke(client);
                }
                drainQueue();
            }
        });
    }
}
