package com.vivo.unionsdk.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON response into a result.
 */
public abstract class DataParser {
    public abstract LoadResult parseData(JSONObject jsonObject) throws JSONException;
}
