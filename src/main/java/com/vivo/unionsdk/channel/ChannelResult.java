package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.network.LoadResult;

/**
 * The server's verdict on the app's channel.
 */
public class ChannelResult extends LoadResult {
    private String message;
    private boolean allowed;

    /** Whether the server answered with code 0. */
    public boolean isSuccess() {
        return getCode() == 0;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
