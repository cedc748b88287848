package app.request;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.ApiResponse;
import app.net.LogSource;
import app.net.interceptor.IasHostInterceptor;
import app.net.interceptor.NetStrategyInterceptor;
import app.net.interceptor.RequestInterceptor;

/**
 * Runs requests off the caller's thread: high-priority ones on their own worker, the rest on a
 * second one. Each request passes the interceptors in turn, then goes to its own URL.
 */
public final class RequestDispatcher {
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    private final ExecutorService high = Executors.newSingleThreadExecutor();
    private final ExecutorService low = Executors.newSingleThreadExecutor();
    private final List<RequestInterceptor> interceptors =
            Arrays.asList(new IasHostInterceptor(), new NetStrategyInterceptor());

    private RequestDispatcher() {
    }

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    /** Queues the request; the callback hears the result on the worker thread. */
    public void submit(final LogSource request, RequestPriority.Level level, final RequestCallback callback) {
        (level == RequestPriority.Level.High ? high : low).execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response;
                try {
                    response = execute(request);
                } catch (Exception e) {
                    callback.onFailure(request, e);
                    return;
                }
                callback.onSuccess(request, response);
            }
        });
    }

    /** Runs the request through the chain on the calling thread. */
    public ApiResponse execute(LogSource request) throws Exception {
        return proceed(0, request);
    }

    private ApiResponse proceed(final int index, final LogSource request) throws Exception {
        if (index == interceptors.size()) {
            return send(request);
        }
        return interceptors.get(index).intercept(new RequestInterceptor.Chain() {
            @Override
            public LogSource request() {
                return request;
            }

            @Override
            public ApiResponse proceed(LogSource next) throws Exception {
                return RequestDispatcher.this.proceed(index + 1, next);
            }
        });
    }

    private static ApiResponse send(LogSource request) throws Exception {
        URL url = new URL(request.getUrl());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        connection.setConnectTimeout(request.getConnectTimeout() > 0 ? request.getConnectTimeout() : 30000);
        connection.setReadTimeout(request.getReadTimeout() > 0 ? request.getReadTimeout() : 30000);
        connection.setInstanceFollowRedirects(request.isFollowRedirects());
        byte[] body = request.getBody();
        if (request.getMethod() == LogSource.Method.POST) {
            connection.setDoOutput(true);
            if (body != null && body.length > 0) {
                OutputStream out = new BufferedOutputStream(connection.getOutputStream());
                out.write(body);
                out.close();
            }
        }
        return request.execute(connection);
    }
}
