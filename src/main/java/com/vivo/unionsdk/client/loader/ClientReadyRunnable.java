package com.vivo.unionsdk.client.loader;

/**
 * Starts the loaded client on the main thread; the queued calls then reach it.
 */
class ClientReadyRunnable implements Runnable {
    private final ClientReadyCallback parent;
    private final InitFinishedCallback finishedCallback;

    ClientReadyRunnable(ClientReadyCallback parent, InitFinishedCallback finishedCallback) {
        this.parent = parent;
        this.finishedCallback = finishedCallback;
    }

    @Override
    public void run() {
        parent.manager.startClient(parent.context, parent.appKey, parent.info, finishedCallback);
    }
}
