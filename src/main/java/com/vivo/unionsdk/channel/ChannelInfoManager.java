/*
 * Holds a process-wide channel string, loaded from ChannelPrefs or else read through ChannelReader
 * or NetChannelReader, which report back through onReadResult. The first result after a reset is
 * saved, sent to the server unless a dynamic client is registered, and, when callers wait, used to
 * request data through DataRequester. Callers register with addCallback; dispatchResult posts the
 * outcome to the main thread, notifies each queued callback once and clears the queue. init should
 * run first, since loadChannelInfo does nothing while context is null and requestChannelInfo uses
 * it.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientRegistry;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.ReportHelper2;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * union channel info data.
 */
public class ChannelInfoManager implements ChannelInfoCallback {
    private Context context;
    /**
     * Set once a channel result is in hand; while true, further onReadResult calls are ignored and
     * new callbacks are served at once.
     */
    private AtomicBoolean resultReceived = new AtomicBoolean(false);
    /**
     * Keeps loadChannelInfo from starting a second network read while one is marked as running.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    private String channelInfo;
    /**
     * Outcome of the last data request: 0 initially and after an error code, 1 when the request
     * returned code 1 (also persisted), 2 after code 0.
     */
    private int status = 0;
    private String cachedResult = null;

    /**
     * Bound to the main looper so callbacks run on the UI thread whatever thread delivered the
     * result.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A Vector, so individual add, get, size and clear calls are synchronized.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<>();

    private ChannelInfoManager() {

    }

    /**
     * The nested holder class is initialized only on the first get, which by class-initialization
     * rules creates the single instance lazily and exactly once.
     */
    public static class Holder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager get() {
            return INSTANCE;
        }
    }

    public static ChannelInfoManager getInstance() {
        return ChannelInfoManager.Holder.get();
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        channelInfo = ChannelPrefs.getInstance(this.context).getChannelInfo();
        // With nothing stored, the channel is read and the result arrives through onReadResult;
        // with a stored value the result counts as received and the last saved status is restored.
        if (TextUtils.isEmpty(channelInfo)) {
            ChannelReader.readChannel(this.context, this);
        } else {
            LOG.d(StringDecoder.decryptString(new byte[]{}, 62), StringDecryptor.decryptString(new byte[]{}, 29));
            resultReceived.set(true);
            status = ChannelPrefs.getInstance(this.context).getStatus();
        }
    }

    public void loadChannelInfo() {
        if (!TextUtils.isEmpty(channelInfo)) {
            return;
        }
        if (null == context) {
            return;
        }
        if (requesting.get()) {
            return;
        }
        // Clearing resultReceived lets the coming network result be accepted by onReadResult.
        resultReceived.set(false);
        requesting.set(true);
        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    @Override
    public void onReadResult(String channelInfo) {
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 26), StringDecoder.decryptString(new byte[]{}, 133) + callbacks.size());
        // Only the first result after init or loadChannelInfo is kept; later ones are dropped.
        if (resultReceived.get()) {
            LOG.d(StringDecoder.decryptString(new byte[]{}, 161), StringDecryptor.decryptString(new byte[]{}, 164));
            return;
        }
        resultReceived.set(true);
        this.channelInfo = channelInfo;
        ChannelPrefs.getInstance(context).saveChannelInfo(channelInfo);
        sendChannelInfo();

        // Callbacks added before the result arrived were only queued, so they are served now.
        if (callbacks.size() > 0) {
            requestChannelInfo();
        }
    }

    private void sendChannelInfo() {
        if (!TextUtils.isEmpty(channelInfo) && !DynamicClientRegistry.getInstance().isRegistered()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(channelInfo);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            LOG.d(StringDecoder.decryptString(new byte[]{}, 70), StringDecoder.decryptString(new byte[]{}, 170) + channelInfo);
        }
    }

    public void addCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);
        if (!resultReceived.get()) {
            LOG.d(StringDecoder.decryptString(new byte[]{}, 161), StringDecoder.decryptString(new byte[]{}, 212));
            return;
        }

        // With status 1 the queue is answered without a new request, and dispatchResult
        // substitutes the stored channel string; otherwise data is requested again.
        if (status == 1) {
            dispatchResult(cachedResult);
        } else {
            requestChannelInfo();
        }
    }

    private void requestChannelInfo() {
        // Without a channel string the callbacks get an empty string, unless status is 1.
        if (TextUtils.isEmpty(channelInfo)) {
            dispatchResult(null);
        } else {
            DataRequester.requestData(context.getPackageName(), channelInfo, new ChannelResultCallback() {
                @Override
                public void onResult(int errorCode, String result) {
                    // Example: code 0 sets status 2; code 1 sets and saves status 1; any other
                    // code, say 5, resets status to 0 and reports an event carrying "5".
                    switch (errorCode) {
                        case 0:
                            status = 2;
                            break;
                        case 1:
                            status = 1;
                            ChannelPrefs.getInstance(context).setStatus(status);
                            break;
                        default:
                            status = 0;
                            ReportHelper2.reportEvent(context, StringDecoder.decryptString(new byte[]{}, 160), new String[]{String.valueOf(errorCode)});
                            break;
                    }
                    dispatchResult(result);
                }
            });
        }
    }

    private void dispatchResult(final String result) {
        // With no callbacks queued nothing is posted, so this result is not delivered to callbacks
        // added later.
        if (callbacks.size() == 0) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String value = result;
                if (null == value) {
                    value = "";
                }
                // status is read when the runnable runs on the main thread, not when it was
                // posted.
                if (status == 1) {
                    value = channelInfo;
                }

                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onReadResult(value);
                }

                // Clearing after the loop makes each queued callback fire only once.
                callbacks.clear();
                LOG.d(StringDecoder.decryptString(new byte[]{}, 197), StringDecryptor.decryptString(new byte[]{}, 228) + value);
            }
        });
    }

    public interface ChannelResultCallback {
        void onResult(int errorCode, String result);
    }
}
