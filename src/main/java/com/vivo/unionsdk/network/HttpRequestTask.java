/*
 * Runs one HTTP request as a SafetyTask and reports the outcome to a DataLoadCallback. The request
 * is skipped entirely unless CookieSyncScheduler is enabled. Otherwise the task opens the URL,
 * chooses one of two request methods, and writes any params as a signed form-encoded or JSON body.
 * For HTTP 200 with a parser, the text response is parsed as a JSON object into a LoadResult.
 * Failures use ErrorResult codes 0 (request exception), 1 (parse or success-callback failure) and
 * 2 (other responses). A LoadCallback instead gets the raw stream for non-200 responses or when
 * there is no parser.
 */
package com.vivo.unionsdk.network;

import android.text.TextUtils;

import com.vivo.unionsdk.account.CookieSyncScheduler;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class HttpRequestTask extends SafetyTask {

    private final static Charset CHARSET = StandardCharsets.UTF_8;
    private HashMap<String, String> params;
    private String url;
    private DataLoadCallback callback;
    private DataParser parser;
    /**
     * When true, the task adds a request header and writes params as a JSON object instead of form
     * encoding.
     */
    private boolean jsonBody = false;
    private int method;

    public HttpRequestTask(HashMap<String, String> params, int method, String url, DataLoadCallback callback, DataParser parser) {
        this.params = params;
        this.url = url;
        this.callback = callback;
        this.parser = parser;
        this.method = method;
    }

    /**
     * Produces key=value& pairs, each URL-encoded in UTF-8, with null values written as empty
     * strings and a trailing '&' left in place. For example, {a:"x y"} gives "a=x+y&". An empty
     * map gives "", and so does an encoding failure.
     */
    private String encodeParams(Map<String, String> params) {
        final StringBuilder stringBuilder = new StringBuilder();

        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuilder.append(URLEncoder.encode(entry.getKey(), CHARSET.name()))
                        .append('=')
                        .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), CHARSET.name()))
                        .append('&');
            }
            return stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void doTask() {

        // When disabled, the task returns without notifying the callback at all.
        if (!CookieSyncScheduler.getInstance().isEnabled()) {
            return;
        }
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();

            if (method == 1) {
                con.setRequestMethod(StringDecryptor.decryptString(new byte[]{}, 238));
            } else {
                con.setRequestMethod(StringDecoderB.decryptString(new byte[]{}, 126));
            }

            // Connect and read each time out after 5000 ms, and a timeout reaches the outer catch
            // as code 0.
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);

            con.setDoInput(true);

            con.setInstanceFollowRedirects(true);

            if (jsonBody) {
                con.setRequestProperty(StringDecryptor.decryptString(new byte[]{}, 241), StringDecryptor.decryptString(new byte[]{}, 37));
            }

            if (params != null) {
                // The signing pair is added only if the result has at least two elements and both
                // are non-empty. It is put into the params map passed to the constructor, so the
                // caller's map changes.
                final String[] result = UrlHelpers.getSignParamForPostRequest(params);
                String key = null;
                String value = null;
                if (result.length > 1) {
                    key = result[0];
                    value = result[1];
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }

                // A body is written only when params is non-null.
                con.setDoOutput(true);
                final PrintWriter printWriter = new PrintWriter(con.getOutputStream());
                if (jsonBody) {
                    printWriter.write(new JSONObject(params).toString());
                } else {
                    printWriter.write(encodeParams(params));
                }

                printWriter.flush();
                printWriter.close();
            }

            // getResponseCode sends the request if it has not gone out yet.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK && parser != null) {
                is = con.getInputStream();
                final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, CHARSET));
                final StringBuilder response = new StringBuilder();
                String line;
                // readLine strips line endings, so a separator string is appended after every
                // line.
                while ((line = bufferedReader.readLine()) != null) {
                    response.append(line).append(StringDecoderB.decryptString(new byte[]{}, 227));
                }
                // An exception from parsing or from onDataLoadSucceeded is reported as code 1 and
                // does not reach the outer catch.
                try {
                    LoadResult data = parser.parseData(new JSONObject(response.toString()));
                    if (callback != null) {
                        callback.onDataLoadSucceeded(data);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onDataLoadFailed(new ErrorResult(1));
                    }
                    LOG.e(StringDecoderB.decryptString(new byte[]{}, 249), StringDecryptor.decryptString(new byte[]{}, 232), e);
                }

            } else {
                // The stream handed to a LoadCallback is closed in finally once onStreamReceived
                // returns, so it must be read during that call. For error statuses,
                // HttpURLConnection.getInputStream throws instead, which leads to code 0.
                if (callback instanceof LoadCallback) {
                    is = con.getInputStream();
                    if (is == null) {
                        callback.onDataLoadFailed(new ErrorResult(2));
                        return;
                    }
                    ((LoadCallback) callback).onStreamReceived(is);
                } else {
                    if (callback != null) {
                        callback.onDataLoadFailed(new ErrorResult(2));
                    }
                }
            }

        } catch (Exception e) {
            // Any other exception, such as a bad URL, an I/O error or a timeout, is reported as
            // code 0.
            if (callback != null) {
                callback.onDataLoadFailed(new ErrorResult(0));
            }
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 14), StringDecryptor.decryptString(new byte[]{}, 85), e);
        } finally {
            // If closing the stream fails, onDataLoadFailed(null) is called, possibly after a
            // success callback has already run.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LOG.e(StringDecoderB.decryptString(new byte[]{}, 180), StringDecoderB.decryptString(new byte[]{}, 144), e);
                    if (callback != null) {
                        callback.onDataLoadFailed(null);
                    }
                }
            }

            // Disconnect runs whenever a connection was opened, whatever the outcome.
            if (con != null)
                con.disconnect();
        }
    }
}
