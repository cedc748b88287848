package com.vivo.unionsdk.network;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;

/**
 * Starts requests on the worker pool; each runs as an {@link HttpRequestTask}.
 */
public class DataLoader {
    /** Method code of a POST request. */
    public static final int POST = 0;
    /** Method code of a GET request. */
    public static final int GET = 1;

    /** Posts the parameters and parses the response. */
    public static void load(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        load(url, POST, params, callback, parser);
    }

    /** Sends a request with the given method code. */
    public static void load(String url, int method, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(params, method, url, callback, parser));
    }

    /** Posts the parameters. */
    public static void post(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        load(url, POST, params, callback, parser);
    }

    /** Posts the parameters and parses the response. */
    public static void requestData(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        load(url, POST, params, callback, parser);
    }
}
