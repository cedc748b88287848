package com.vivo.mobilead.net;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * One request of the SDK: its method (1: GET, 2: POST with the form parameters, else the
 * connection's default), URL, parameters and how its response is read. {@link AdHttpExecutor}
 * sends it; the result goes to the callback, if any.
 */
public abstract class AdRequest {

    private final int method;
    private final String url;
    private final HttpCallback callback;
    private boolean entityRequest;
    private boolean paramsSigned;

    public AdRequest(int method, String url, HttpCallback callback) {
        this.method = method;
        this.url = url;
        this.callback = callback;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** The form parameters of a POST. */
    public Map<String, String> getParams() {
        return null;
    }

    /** The charset of the form body. */
    public String getCharset() {
        return "UTF-8";
    }

    /** Whether the request needs a signed-in user. */
    public boolean requiresLogin() {
        return false;
    }

    public boolean isLoggedIn() {
        return true;
    }

    public void setEntityRequest(boolean entityRequest) {
        this.entityRequest = entityRequest;
    }

    public boolean isEntityRequest() {
        return entityRequest;
    }

    /** Records whether the native layer signed the parameters. */
    public void setParamsSigned(boolean paramsSigned) {
        this.paramsSigned = paramsSigned;
    }

    /** Sets headers on the connection before it is sent. */
    public void configure(HttpURLConnection connection) {
    }

    /** Reads the response of status 200 into the request's result. */
    public Object parse(HttpResponse response) throws AdException {
        return parseResponse(response);
    }

    /** Reads the response's body; each kind of request reads it its own way. */
    public abstract Object parseResponse(HttpResponse response) throws AdException;

    /** Hands the result to the callback. */
    @SuppressWarnings("unchecked")
    public void handle(Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
