/*
 * Turns an ad-request JSON response into a list of AdInfo objects when its integer status field
 * equals 1. Any other status throws an AdException built from that status and the response's
 * message text. ResponseParser.parse rejects a null object before parseData runs, so the null path
 * here is reached only by direct calls. The two version numbers given to the constructor are read
 * only on the failure path, where one status and version combination also clears the exit float
 * manager's ad flag before the exception is thrown.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.VADLog;

import com.vivo.mobilead.util.event.AdIdUtils;

import java.util.ArrayList;
import java.util.List;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求结果解析类
 */
public class AdListParser extends ResponseParser {

    /**
     * Set once by the constructor and, together with versionMinor, compared only on the failure
     * path to decide whether the exit float ad flag is cleared.
     */
    private int versionMajor;
    private int versionMinor;

    public AdListParser(int versionMajor, int versionMinor) {
        this.versionMajor = versionMajor;
        this.versionMinor = versionMinor;
    }

    @Override
    public Object parseData(JSONObject obj) throws AdException, JSONException {
        if (null != obj) {
            int stateCode = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 107), obj);
            String errorMsg = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 28), obj);
            String message = StringDecryptor.decryptString(new byte[]{}, 75) + stateCode + StringDecoderB.decryptString(new byte[]{}, 128) + errorMsg;
            VADLog.d(StringDecryptor.decryptString(new byte[]{}, 97), message);
            if (1 == stateCode) {

                JSONArray resArray = JsonParserUtil.getJSONArray(StringDecryptor.decryptString(new byte[]{}, 164), obj);
                List<AdInfo> adInfoList = new ArrayList<>();
                if (null != resArray) {

                    for (int i = 0; i < resArray.length(); i++) {
                        // getJSONObject throws JSONException if an element is not an object, which
                        // propagates out of parseData and discards the partly built list.
                        AdInfo adInfo = new AdInfo(resArray.getJSONObject(i));
                        adInfoList.add(adInfo);
                    }
                    // Runs over the whole list once all entries are built; an empty array still
                    // reaches here and yields an empty list.
                    AdIdUtils.ensureIdsForAll(adInfoList);
                    return adInfoList;
                }
            } else {

                // this state code for this exact request type marks the exit float ad as unavailable
                if (stateCode == 20240401 && versionMajor == 5 && versionMinor == 43) {
                    UnifiedVivoExitFloadAdManager.from().setHasAd(false);
                }
                throw new AdException(ErrorMessages.parseStateCode(stateCode), ErrorMessages.getErrorMessage(stateCode, errorMsg));
            }
        }
        // Reached for a null obj and also for status 1 with no array under the list key, so a
        // success response without that array is reported as error 402121.
        throw new AdException(402121, StringDecoderB.decryptString(new byte[]{}, 137));
    }

}
