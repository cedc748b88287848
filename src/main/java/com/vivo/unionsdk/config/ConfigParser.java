/*
 * Turns a config response into a flat map of strings. It takes a nested object from the response,
 * reads one of its fields as JSON text, parses that text, and copies each key with its value into
 * the map stored as the LoadResult data.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.LoadResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigParser extends DataParser {

  public ConfigParser(Context context) {
  }

  @Override public LoadResult parseData(JSONObject jsonObject) throws JSONException {

    // A missing object or field throws JSONException out of parseData instead of returning an
    // empty map.
    JSONObject data = jsonObject.getJSONObject(StringDecryptor.decryptString(new byte[]{}, 94));
    String value = data.getString(StringDecryptor.decryptString(new byte[]{}, 219));
    JSONObject configs = new JSONObject(value);
    Map<String, String> retMap = new HashMap<>();
    Iterator<String> iterator = configs.keys();
    while (iterator.hasNext()) {
      String key = iterator.next();
      String object = configs.getString(key);
      retMap.put(key, object);
    }

    LoadResult result = new LoadResult();
    result.setData(retMap);

    return result;
  }
}
