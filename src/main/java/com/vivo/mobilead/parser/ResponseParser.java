/*
 * Base for the response parsers. parse rejects a null object with error 402123 and otherwise
 * delegates to the subclass's parseData, so the subclasses' own null branches matter only for
 * direct calls.
 */
package com.vivo.mobilead.parser;

import crypto.StringDecoderB;

import com.vivo.mobilead.net.AdException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser extends BaseParser {
    public ResponseParser() {
    }

    public Object parse(JSONObject object) throws AdException, JSONException {
        if (object == null) {
            throw new AdException(402123, StringDecoderB.decryptString(new byte[]{}, 234));
        }
        return this.parseData(object);

    }

    public abstract Object parseData(JSONObject obj) throws AdException, JSONException;

}
