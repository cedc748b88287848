package app.request;

/** The queue a request waits in. */
public final class RequestPriority {
    public enum Level {
        High, Low
    }

    private RequestPriority() {
    }
}
