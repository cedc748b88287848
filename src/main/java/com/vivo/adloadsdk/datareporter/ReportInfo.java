package com.vivo.adloadsdk.datareporter;

import java.util.HashMap;

/** Handed in by the host at LightApp.init: the report type it runs, and where events go. */
public interface ReportInfo {
    /** The type of plugin that the host takes; a stored plugin of another type is dropped. */
    int getType();

    /** Receives one loader event with its details. */
    void reportEvent(String eventName, HashMap<String, String> params);
}
