/*
 * Runs one HTTP request described by an AdRequest and turns the outcome into either a parsed
 * result or an AdException. execute checks connectivity and the request's login needs, and for
 * method code 2 builds a URL-encoded body from the params. It then opens the connection with
 * 10-second timeouts, lets the request configure it and writes the body. On status 200 it hands
 * the response stream and flattened headers to the request's parse and handle. Every failure path
 * closes the streams, disconnects, and throws an AdException whose code separates timeouts (40213)
 * from other failures (40216). executeWithRetry repeats execute up to a given number of attempts.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.apache.http.conn.ConnectTimeoutException;

public class AdHttpExecutor extends BaseHttpExecutor {
    /**
     * Set only by the one-argument constructor; execute reads the URL, method code, params,
     * charset and login state from it and passes it the connection and response, so it must be
     * non-null before execute runs.
     */
    private AdRequest request;
    private String tag;

    public AdHttpExecutor() {
        this.tag = StringDecryptor.decryptString(new byte[0], 116);
    }

    public AdHttpExecutor(AdRequest adRequest) {
        this.tag = StringDecoderB.decryptString(new byte[0], 5);
        this.request = adRequest;
    }

    /**
     * Opens a connection for the given URL; only HTTPS connections get NetworkUtil.applySsl, plain
     * HTTP ones are returned as opened.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        if (httpURLConnection instanceof HttpsURLConnection) {
            NetworkUtil.applySsl((HttpsURLConnection) httpURLConnection);
        }
        return httpURLConnection;
    }

    public Object execute() throws AdException {
        // The connectivity check is skipped when no context is available, so a null context lets
        // the request go ahead rather than failing with 40216.
        if (GalbeTecHelper.from().getContext() != null && !NetworkUtils.isNetworkConnected(GalbeTecHelper.from().getContext())) {
            throw new AdException(40216, StringDecoderB.decryptString(new byte[0], 137));
        }
        String url = this.request.getUrl();
        // Fails before any connection is opened, so a request that needs login costs no network
        // traffic when the user is logged out.
        if (this.request.requiresLogin() && !this.request.isLoggedIn()) {
            throw new AdException(402127, StringDecoderB.decryptString(new byte[0], 247));
        }
        VADLog.d(StringDecoderB.decryptString(new byte[0], 132),
                StringDecoderB.decryptString(new byte[0], 5) + url + StringDecoderB.decryptString(new byte[0], 28));
        int method = this.request.getMethod();
        Uri.Builder builder = new Uri.Builder();
        // Only method code 2 collects params into the query builder; for any other code the
        // builder stays empty and no body is written.
        if (method == 2) {
            Map params = this.request.getParams();
            if (params == null) {
                params = new HashMap();
            }
            for (Object item : params.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                // Keys and values are cast to String, so a non-String entry throws
                // ClassCastException here, outside the try block, instead of becoming an
                // AdException.
                builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
        }
        // With no params the builder yields a null query, replaced by an empty string so the
        // length and body below work with zero bytes; for params a=1 and b="x y" the query is
        // "a=1&b=x%20y", 11 bytes.
        String encodedQuery = builder.build().getEncodedQuery();
        if (encodedQuery == null) {
            encodedQuery = "";
        }
        VADLog.d(StringDecryptor.decryptString(new byte[0], 160), StringDecryptor.decryptString(new byte[0], 89) + url);
        String errorMessage = StringDecoderB.decryptString(new byte[0], 170);
        // Defaults used when the request fails without a more specific cause: a non-200 status, an
        // EOFException, any other IOException, or any other Exception.
        int errorCode = 40216;
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        OutputStream connectionOutputStream = null;
        InputStream inputStream = null;
        try {
            connection = openConnection(url);
            // Both limits are 10000 ms, so a stalled connect or a silent server is cut off after
            // 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Runs after the timeouts are set and before the method-specific setup below, so the
            // request can adjust the connection before any body is written.
            this.request.configure(connection);
            if (method == 2) {
                connection.setDoOutput(true);
                // Fixed-length mode requires exactly this many bytes to be written below; the body
                // is then streamed without buffering the whole thing inside the connection.
                connection.setFixedLengthStreamingMode(encodedQuery.getBytes().length);
                connection.setRequestMethod(StringDecryptor.decryptString(new byte[0], 177));
                connectionOutputStream = connection.getOutputStream();
                outputStream = new BufferedOutputStream(connectionOutputStream);
                outputStream.write(encodedQuery.getBytes(this.request.getCharset()));
                outputStream.flush();
                // The buffered wrapper is closed before the underlying stream, and each is nulled
                // so the catch and finally blocks do not close them again.
                outputStream.close();
                outputStream = null;
                connectionOutputStream.close();
                connectionOutputStream = null;
            } else if (method == 1) {
                connection.setRequestMethod(StringDecoderB.decryptString(new byte[0], 62));
            }
            // Reading the headers sends the request and waits for the response, which is why the
            // body must already be fully written by this point.
            Map<String, String> singleValueMap = NetworkUtil.toSingleValueMap(connection.getHeaderFields());
            VADLog.d(StringDecryptor.decryptString(new byte[0], 177),
                    StringDecoderB.decryptString(new byte[0], 198) + connection.getResponseCode());
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                Object result = this.request.parse(new HttpResponse(inputStream, singleValueMap));
                // handle is called only for a non-null parse result; a null result is still
                // returned as null, not turned into an exception.
                if (result != null) {
                    this.request.handle(result);
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception closeError) {
                        VADLog.e(StringDecoderB.decryptString(new byte[0], 46), StringDecoderB.decryptString(new byte[0], 33) + closeError);
                    }
                    inputStream = null;
                }
                // Returning here still runs the finally block, which finds the streams already
                // null and only disconnects.
                return result;
            }
            // Any status other than 200 leaves the try block normally and reaches the throw at the
            // end with the default code 40216.
            VADLog.d(StringDecoderB.decryptString(new byte[0], 211), StringDecryptor.decryptString(new byte[0], 149) + "false");
        } catch (SocketTimeoutException e) {
            VADLog.e(StringDecryptor.decryptString(new byte[0], 207), StringDecoderB.decryptString(new byte[0], 128), e);
            errorMessage = StringDecryptor.decryptString(new byte[0], 247);
            // Streams closed here are cleared so that the finally block only disconnects
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoderB.decryptString(new byte[0], 151), StringDecryptor.decryptString(new byte[0], 155) + closeError);
                }
                outputStream = null;
            }
            if (connectionOutputStream != null) {
                try {
                    connectionOutputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoderB.decryptString(new byte[0], 236), StringDecoderB.decryptString(new byte[0], 153) + closeError);
                }
                connectionOutputStream = null;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecryptor.decryptString(new byte[0], 146), StringDecryptor.decryptString(new byte[0], 151) + closeError);
                }
                inputStream = null;
            }
            // Both timeout kinds report 40213 with their own message, letting callers tell a
            // timeout from other failures.
            errorCode = 40213;
        } catch (ConnectTimeoutException e) {
            VADLog.e(StringDecoderB.decryptString(new byte[0], 51), StringDecoderB.decryptString(new byte[0], 98), e);
            errorMessage = StringDecoderB.decryptString(new byte[0], 225);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoderB.decryptString(new byte[0], 181), StringDecoderB.decryptString(new byte[0], 83) + closeError);
                }
                outputStream = null;
            }
            if (connectionOutputStream != null) {
                try {
                    connectionOutputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoderB.decryptString(new byte[0], 136), StringDecryptor.decryptString(new byte[0], 92) + closeError);
                }
                connectionOutputStream = null;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoderB.decryptString(new byte[0], 183), StringDecryptor.decryptString(new byte[0], 164) + closeError);
                }
                inputStream = null;
            }
            errorCode = 40213;
        } catch (EOFException e) {
            VADLog.e(StringDecryptor.decryptString(new byte[0], 43), StringDecoderB.decryptString(new byte[0], 199), e);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoderB.decryptString(new byte[0], 187), StringDecryptor.decryptString(new byte[0], 82) + closeError);
                }
                outputStream = null;
            }
            if (connectionOutputStream != null) {
                try {
                    connectionOutputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoderB.decryptString(new byte[0], 189), StringDecoderB.decryptString(new byte[0], 225) + closeError);
                }
                connectionOutputStream = null;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoderB.decryptString(new byte[0], 239), StringDecoderB.decryptString(new byte[0], 126) + closeError);
                }
                inputStream = null;
            }
        } catch (IOException e) {
            VADLog.e(StringDecoderB.decryptString(new byte[0], 15), StringDecoderB.decryptString(new byte[0], 236), e);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoderB.decryptString(new byte[0], 183), StringDecryptor.decryptString(new byte[0], 65) + closeError);
                }
                outputStream = null;
            }
            if (connectionOutputStream != null) {
                try {
                    connectionOutputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoderB.decryptString(new byte[0], 164), StringDecoderB.decryptString(new byte[0], 221) + closeError);
                }
                connectionOutputStream = null;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecryptor.decryptString(new byte[0], 60), StringDecryptor.decryptString(new byte[0], 201) + closeError);
                }
                inputStream = null;
            }
        } catch (Exception e) {
            VADLog.e(StringDecryptor.decryptString(new byte[0], 22), StringDecryptor.decryptString(new byte[0], 175), e);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecryptor.decryptString(new byte[0], 99), StringDecryptor.decryptString(new byte[0], 31) + closeError);
                }
                outputStream = null;
            }
            if (connectionOutputStream != null) {
                try {
                    connectionOutputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecryptor.decryptString(new byte[0], 23), StringDecoderB.decryptString(new byte[0], 2) + closeError);
                }
                connectionOutputStream = null;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecryptor.decryptString(new byte[0], 149), StringDecryptor.decryptString(new byte[0], 115) + closeError);
                }
                inputStream = null;
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecryptor.decryptString(new byte[0], 77), StringDecryptor.decryptString(new byte[0], 198) + closeError);
                }
            }
            if (connectionOutputStream != null) {
                try {
                    connectionOutputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecryptor.decryptString(new byte[0], 148), StringDecryptor.decryptString(new byte[0], 160) + closeError);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecryptor.decryptString(new byte[0], 99), StringDecryptor.decryptString(new byte[0], 221) + closeError);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached after every failure path and the non-200 case, once the finally block has
        // released the connection.
        throw new AdException(errorCode, errorMessage);
    }

    /**
     * Calls execute up to maxAttempts times in a row with no delay and returns the first success;
     * with maxAttempts of 0 or less no request is made and the final exception is thrown at once.
     */
    public Object executeWithRetry(int maxAttempts) throws AdException {
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            VADLog.d(StringDecoderB.decryptString(new byte[0], 167), StringDecryptor.decryptString(new byte[0], 209) + attempt);
            try {
                return execute();
            } catch (AdException unused) {
                VADLog.e(StringDecoderB.decryptString(new byte[0], 18), StringDecoderB.decryptString(new byte[0], 3));
            }
        }
        // Thrown only when every attempt failed, for example after 3 failures with maxAttempts of
        // 3.
        throw new AdException(40216, StringDecoderB.decryptString(new byte[0], 31));
    }
}
