package app.sync;

/** Where a config load stands. */
public enum SyncState {
    IDLE, LOADING, DONE, FAILED
}
