package app.net.interceptor;

import app.net.ApiResponse;
import app.net.LogSource;

/**
 * One step of the client's request chain: it may answer a request itself or hand it on.
 */
public interface RequestInterceptor {
    /** The rest of the chain as seen by one interceptor. */
    interface Chain {
        LogSource request();

        ApiResponse proceed(LogSource request) throws Exception;
    }

    ApiResponse intercept(Chain chain) throws Exception;
}
