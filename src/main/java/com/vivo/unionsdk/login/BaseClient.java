package com.vivo.unionsdk.login;

import android.content.Context;

/**
 * A session with the service app; it tells its listener whether it could connect (0) or not.
 */
public abstract class BaseClient {
    protected final Context context;
    protected final String appId;
    protected int type;
    protected int clientType;
    protected ConnectListener listener;

    /** Told the outcome of connecting: 0 connected, 3 service unreachable, 4 no usable service app. */
    public interface ConnectListener {
        void onLoginResult(int result);
    }

    protected BaseClient(Context context, String appId, int type, ConnectListener listener) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.type = type;
        this.clientType = type;
        this.listener = listener;
    }

    /** Starts connecting. */
    public void connect() {
        initPlugin();
    }

    /** Ends the session; its listener is told nothing more. */
    public void disconnect() {
        listener = null;
    }

    /** Connects to the service app. */
    public abstract void initPlugin();
}
