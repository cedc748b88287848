/*
 * Builds a SizeMatcher from a nested JSON object and a list of ZoneListConfig entries from a JSON
 * array, both in the constructor. The entries list starts empty and getEntries returns that same
 * list, so callers see, and can change, the stored instance.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchConfig implements Serializable {

    private SizeMatcher matcher;
    private List<ZoneListConfig> entries = new ArrayList<>();

    public MatchConfig(JSONObject jsonObject) {
        JSONObject respJson = JsonParserUtil.getObject(StringDecoderB.decryptString(new byte[]{}, 100), jsonObject);
        // The matcher is always created, whatever getObject returned.
        matcher = new SizeMatcher(respJson);
        // A failure partway through the array is caught and logged with its message, so entries
        // already added stay in the list and the remaining ones are skipped.
        try {
            JSONArray zoneList = JsonParserUtil.getJSONArray(StringDecoderB.decryptString(new byte[]{-101, -14, -127, -22, -72, -35, -66, -54, -71}, 233), jsonObject);
            if (zoneList != null && zoneList.length() > 0) {
                for (int i = 0; i < zoneList.length(); i++) {
                    JSONObject object = zoneList.getJSONObject(i);
                    // Null elements are skipped rather than passed to ZoneListConfig.
                    if (object != null) {
                        entries.add(new ZoneListConfig(object));
                    }
                }
            }
        } catch (Throwable e) {
            VOpenLog.e(StringDecoderB.decryptString(new byte[]{}, 198), StringDecryptor.decryptString(new byte[]{}, 188) + e.getMessage());
        }
    }

    public SizeMatcher getMatcher() {
        return matcher;
    }

    public List<ZoneListConfig> getEntries() {
        return entries;
    }

}
