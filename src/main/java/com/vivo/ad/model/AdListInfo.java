/*
 * Parses a header timing object and an array of body timing objects from JSON into AdTimingInfo
 * instances.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListInfo implements Serializable {


    private AdTimingInfo header;
    private List<AdTimingInfo> items = new ArrayList<>();

    public AdListInfo(JSONObject jsonObject) {
        try {
            JSONObject jsonHeader = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[]{53, 111, 114, 106, 103, 79, 117, 111, 120, 54, 110, 80, 112, 115, 69, 61, 10}, 133), jsonObject);
            // The header stays null when the object is absent, so callers of getHeader must check
            // for null.
            if (jsonHeader != null) {
                header = new AdTimingInfo(jsonHeader);
            }

            JSONArray bodyArray = JsonParserUtil.getJSONArray(StringDecryptor.decryptString(new byte[]{}, 84), jsonObject);
            if (bodyArray != null && bodyArray.length() > 0) {
                // Entries are appended in array order. A non-object entry makes getJSONObject
                // throw, which ends the loop but keeps the items already added.
                for (int i = 0; i < bodyArray.length(); i++) {
                    JSONObject jsonItem = bodyArray.getJSONObject(i);
                    if (jsonItem != null) {
                        items.add(new AdTimingInfo(jsonItem));
                    }
                }
            }
        } catch (Throwable t) {
            // Any Throwable, including one from AdTimingInfo, is logged rather than rethrown, so
            // the constructor can return a partly filled instance.
            StringBuilder sb = new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 211) + t.getMessage());
            VOpenLog.e(StringDecryptor.decryptString(new byte[]{}, 189), sb.toString());
        }
    }

    public AdTimingInfo getHeader() {
        return header;
    }

    public List<AdTimingInfo> getItems() {
        // Returns the field itself, which is never null because it is initialised at its
        // declaration and never reassigned.
        return items;
    }

}
