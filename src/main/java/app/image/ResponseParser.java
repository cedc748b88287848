/*
 * Turns a JSON object into an AdTrace, copying its string fields and item array and deriving a
 * type when none is given. An object with an empty id or source gives null, and isValidResult
 * applies the same two checks to an existing AdData.
 */
package app.image;

import ad.data.AdData;
import ad.data.AdTrace;

import android.text.TextUtils;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {
    public static AdTrace parse(JSONObject json) {
        AdTrace trace = new AdTrace();
        trace.id = json.optString(StringDecryptor.decode(new byte[]{}, 9));
        trace.source = json.optString(StringDecoderB.decode(new byte[]{}, 134));
        // optString returns an empty string for missing keys, so an absent id or source also leads
        // to null.
        if (TextUtils.isEmpty(trace.id) || TextUtils.isEmpty(trace.source)) {
            return null;
        }
        JSONArray array = json.optJSONArray(StringDecoderB.decode(new byte[]{}, 239));
        // With no array or an empty one, items is not assigned at all; non-string elements are
        // turned into strings by optString.
        if (array != null && array.length() > 0) {
            trace.items = new String[array.length()];
            int length = array.length();
            for (int i = 0; i < length; i++) {
                trace.items[i] = array.optString(i);
            }
        }
        trace.label = json.optString(StringDecryptor.decode(new byte[]{}, 55));
        trace.extra = json.optString(StringDecoderB.decode(new byte[]{}, 132));
        trace.type = json.optString(StringDecoderB.decode(new byte[]{}, 35));
        // The type falls back to one of two values, chosen by AdInfoParser.isLandingType on the
        // same JSON.
        if (TextUtils.isEmpty(trace.type)) {
            trace.type = AdInfoParser.isLandingType(json) ? StringDecoderB.decode(new byte[]{}, 130) : StringDecryptor.decode(new byte[]{}, 185);
        }
        LogUtil.logWarn(StringDecoderB.decode(new byte[]{}, 218), StringDecryptor.decode(new byte[]{}, 33) + trace.toString());
        return trace;
    }

    public static boolean isValidResult(AdData adData) {
        // A null AdData, a null trace, or an empty id or source gives false.
        return (adData == null || adData.getAdTrace() == null || TextUtils.isEmpty(adData.getAdTrace().id) || TextUtils.isEmpty(adData.getAdTrace().source)) ? false : true;
    }
}
