/*
 * Builds an ad request whose parameters get extra processing from NativeManager, and turns the
 * gzipped JSON reply into a model through a pluggable ResponseParser. The constructor guarantees a
 * parameter map with the common parameters added. getUrl then runs the native step once, caches
 * the URL, replaces params and records through setParamsSigned whether the step completed. Because
 * getUrl replaces params, getParams returns the processed map only after getUrl has run.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityRequest extends AdRequest {
    private String requestTag;
    private ResponseParser responseParser;
    private String cachedUrl;
    protected HashMap<String, String> params;

    /**
     * A null params map is replaced with an empty one, so appendCommonParams and getUrl always
     * receive a map.
     */
    public EntityRequest(int method, String url, HashMap<String, String> params, HttpCallback cb, ResponseParser responseParser) {
        super(method, url, cb);
        this.requestTag = StringDecryptor.decryptString(new byte[]{}, 192);
        this.params = params;
        this.responseParser = responseParser;
        setEntityRequest(true);
        if (this.params == null) {
            this.params = new HashMap<>();
        }

        UrlUtil.appendCommonParams(this.params);
    }

    /**
     * The no-argument form uses method 2 and leaves params and responseParser null, so
     * parseResponse returns null even for a valid body.
     */
    public EntityRequest() {
        super(2, null, null);
        this.requestTag = StringDecryptor.decryptString(new byte[]{}, 223);
    }

    // The body is gunzipped, decoded with the response charset and unwrapped before JSON parsing.
    @Override
    public Object parseResponse(HttpResponse response) throws AdException {
        try {
            // Because bytes starts as an empty array, a gunzip IOException is only printed and
            // parsing continues on an empty body instead of stopping here.
            byte[] bytes = new byte[0];

            try {
                bytes = NetworkUtil.gunzip(response.data);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String wrap = new String(bytes, NetworkUtil.decodeCharset(response.charset, StringDecryptor.decryptString(new byte[]{}, 125)));
            JSONObject jsonData;
            try {
                String data = NetworkUtil.unwrap(wrap);
                jsonData = new JSONObject(data);
            } catch (JSONException e) {
                VADLog.e(StringDecoderB.decode(new byte[]{}, 224), StringDecoderB.decode(new byte[]{}, 180), e);
                throw new AdException(402120, StringDecoderB.decode(new byte[]{}, 111));
            } catch (Exception e) {
                VADLog.e(StringDecoderB.decode(new byte[]{}, 73), StringDecryptor.decryptString(new byte[]{}, 174), e);
                throw new AdException(402121, StringDecoderB.decode(new byte[]{}, 32));
            }
            // An unsupported charset name, or a JSONException thrown by the parser, reaches the
            // outer handler and becomes code 402121.
            return this.responseParser != null ? this.responseParser.parse(jsonData) : null;
        } catch (UnsupportedEncodingException | JSONException e) {
            VADLog.e(StringDecryptor.decryptString(new byte[]{}, 29), StringDecoderB.decode(new byte[]{}, 212), e);
            throw new AdException(402121, StringDecryptor.decryptString(new byte[]{}, 136));
        }
    }

    @Override
    public Map<String, String> getParams() {
        return this.params;
    }

    @Override
    public String getUrl() {
        // The URL and parameters are processed once; later calls return cachedUrl without running
        // the native step again.
        if (TextUtils.isEmpty(this.cachedUrl)) {
            String url = super.getUrl();
            boolean success = true;
            if (this.getMethod() == 1) {
                // For method 1 the processed parameters become the query string; an exception here
                // is not caught, so cachedUrl stays empty and the next call retries.
                this.params = NativeManager.getInstance().getParams(GalbeTecHelper.from().getContext(), this.params, url);
                this.cachedUrl = UrlUtil.appendParams(url, this.params);
            } else {
                // The URL is cached before the native step, so a failure below is not retried and
                // params keeps its earlier value.
                this.cachedUrl = url;

                try {
                    this.params = NativeManager.getInstance().getParams(GalbeTecHelper.from().getContext(), this.params, this.cachedUrl);
                } catch (Throwable e) {
                    success = false;
                    // Identifiers for the exception report default to empty strings when there is
                    // no parameter map.
                    String slotId = "";
                    String posId = "";
                    String adrequestid = "";
                    if (this.params != null) {
                        slotId = this.params.get(StringDecoderB.decode(new byte[]{}, 227));
                        posId = this.params.get(StringDecoderB.decode(new byte[]{}, 190));
                        adrequestid = this.params.get(StringDecoderB.decode(new byte[]{}, 26));
                    }

                    ReportManager.getInstance().reportException(e, true, slotId, posId, adrequestid);
                    String errorStr = StringDecoderB.decode(new byte[]{}, 53) + e.getMessage();
                    VOpenLog.w(StringDecoderB.decode(new byte[]{}, 12), errorStr);
                }
            }
            // This is false only when the native step threw in the non-method-1 branch.
            this.setParamsSigned(success);
        }
        return this.cachedUrl;
    }
}
