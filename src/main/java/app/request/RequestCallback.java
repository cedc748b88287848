package app.request;

import app.net.ApiResponse;
import app.net.LogSource;

/** Told on the dispatcher's worker thread how a request ended. */
public interface RequestCallback {
    void onSuccess(LogSource request, ApiResponse response);

    void onFailure(LogSource request, Exception exc);
}
