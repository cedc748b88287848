package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZoneListConfig implements Serializable {
    private List<ClickZone> zones = new ArrayList<ClickZone>();
    public ZoneListConfig(JSONObject json) {
        // The value is read but not kept.
        JsonParserUtil.getInt(StringDecoderA.decryptString(new byte[]{}, 95), json);
        try {
            JSONArray rectArray = JsonParserUtil.getJSONArray(StringDecoderA.decryptString(new byte[]{}, 225), json);
            // A missing or empty array leaves zones empty without logging anything.
            if (rectArray != null && rectArray.length() > 0) {
                for (int i = 0; i < rectArray.length(); i++) {
                    JSONArray ReactRowArray = rectArray.getJSONArray(i);
                    // A row [10, 20, 110, 70] becomes a zone with left 10, top 20, right 110 and
                    // bottom 70, while a three-element row is ignored.
                    if (ReactRowArray != null && ReactRowArray.length() == 4) {
                        ClickZone clickZone = new ClickZone();
                        // getInt throws when an element can't be read as an int. The catch below
                        // then ends the whole loop, so later rows are lost but earlier zones
                        // remain.
                        clickZone.setLeft(ReactRowArray.getInt(0));
                        clickZone.setTop(ReactRowArray.getInt(1));
                        clickZone.setRight(ReactRowArray.getInt(2));
                        clickZone.setBottom(ReactRowArray.getInt(3));
                        zones.add(clickZone);
                    }
                }
            }
        } catch (Throwable e) {
            // The exception message is logged after a fixed prefix and the constructor still
            // completes, so callers get a partly filled config instead of an exception.
            String format = StringDecoderB.decryptString(new byte[]{}, 121) + e.getMessage();
            VOpenLog.e(StringDecoderA.decryptString(new byte[]{}, 138), format);
        }
    }
    public List<ClickZone> getZones() {
        return zones;
    }
}
