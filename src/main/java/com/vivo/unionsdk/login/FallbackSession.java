package com.vivo.unionsdk.login;

import android.content.Context;

/**
 * The session used when no usable service app is installed: it reports at once that it can't connect.
 */
public class FallbackSession extends BaseClient {
    public FallbackSession(Context context, String appId, int type, ConnectListener listener) {
        super(context, appId, type, listener);
    }

    @Override
    public void initPlugin() {
        if (listener != null) {
            listener.onLoginResult(4);
        }
    }
}
