/*
 * Parses a splash-ad response. On an integer status of 1 it takes the nested JSON object, logs one
 * of two fixed messages depending on whether that object is present, and hands it to
 * SplashAdManager to build SplashAds. Any other status throws an AdException mapped through
 * ErrorMessages, and a null input returns null.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.SplashAdManager;
import com.vivo.mobilead.model.SplashAds;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.util.VADLog;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class ObjectParser extends ResponseParser {
    public ObjectParser() {
    }

    public Object parseData(JSONObject obj) throws AdException {
        if (null != obj) {
            int stateCode = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 226), obj);
            String errorMsg = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 22), obj);
            if (1 == stateCode) {
                JSONObject object = JsonParserUtil.getObject(StringDecoderB.decryptString(new byte[]{}, 180), obj);
                // A missing nested object is not an error here: only the log tag and text differ,
                // and null is still passed on to parseSplashAds.
                String key = null == object ? StringDecryptor.decryptString(new byte[]{}, 15) : StringDecoderB.decryptString(new byte[]{}, 144);
                String logMsg = null == object ? StringDecoderB.decryptString(new byte[]{}, 191) : StringDecryptor.decryptString(new byte[]{}, 145);
                VADLog.d(key, logMsg);
                SplashAds splashAds = SplashAdManager.getInstance().parseSplashAds(object);
                return splashAds;
            }
            throw new AdException(ErrorMessages.parseStateCode(stateCode), ErrorMessages.getErrorMessage(stateCode, errorMsg));
        }
        return null;
    }

}
