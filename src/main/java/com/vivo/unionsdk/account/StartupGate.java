package com.vivo.unionsdk.account;

/**
 * Holds the service session's start until the privacy terms are agreed, then lets it go on.
 */
public class StartupGate {
    private static final StartupGate INSTANCE = new StartupGate();
    private Integer deferredResult;

    public static StartupGate getInstance() {
        return INSTANCE;
    }

    public boolean isOpen() {
        return CookieSyncScheduler.getInstance().isEnabled();
    }

    /** Keeps a session result that came while the gate was shut. */
    public void deferResult(int resultCode) {
        deferredResult = resultCode;
    }

    /** Hands on the kept result, or starts the session that was held. */
    void open() {
        Integer result = deferredResult;
        deferredResult = null;
        if (result != null) {
            UnionSdkManager.getInstance().onInitResult(result);
        } else {
            UnionSdkManager.getInstance().resumeUnion();
        }
    }
}
