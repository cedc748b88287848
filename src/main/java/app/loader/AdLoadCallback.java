package app.loader;

import app.net.ApiResponse;
import app.net.LogSource;

/** Told how an ad-server request ended. */
public interface AdLoadCallback {
    void onSuccess(LogSource request, ApiResponse response);

    void onFailure(LogSource request, int errorCode, Exception e);
}
