package com.vivo.mobilead.model.report;

import java.util.HashMap;
import java.util.Map;

/** The values that a click report carries beside the click's points. */
public class ClickReportData {
    /** The values by name. */
    public final Map<String, String> params = new HashMap<>();

    /** Adds a value (nothing for a null value). */
    public ClickReportData put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }
}
