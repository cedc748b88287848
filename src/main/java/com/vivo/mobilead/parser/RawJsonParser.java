/*
 * Checks a response's integer status and, when it is 1, returns the whole response serialised as a
 * string so the caller can parse it itself, as PluginUpdateTask does. The full object is logged
 * before any check. Any other status becomes an AdException, and null input returns null.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.util.VADLog;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class RawJsonParser extends ResponseParser {
    public RawJsonParser() {
    }

    public Object parseData(JSONObject obj) throws AdException {
        if (null != obj) {
            String logStr = StringDecryptor.decryptString(new byte[]{}, 105) + obj;
            VADLog.d(StringDecryptor.decryptString(new byte[]{}, 28), logStr);
            int stateCode = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 228), obj);
            String errorMsg = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 73), obj);
            String message = StringDecoderB.decryptString(new byte[]{}, 38) + stateCode + StringDecoderB.decryptString(new byte[]{}, 224) + errorMsg;
            VADLog.d(StringDecoderB.decryptString(new byte[]{}, 85), message);
            if (1 == stateCode) {
                // Returns the entire response, not just a nested part, so callers see the status
                // field again and must read their data from it.
                return obj.toString();
            }
            throw new AdException(ErrorMessages.parseStateCode(stateCode), ErrorMessages.getErrorMessage(stateCode, errorMsg));
        }
        return null;

    }

}
