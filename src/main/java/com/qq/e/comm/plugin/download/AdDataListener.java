package com.qq.e.comm.plugin.download;

import org.json.JSONObject;

/**
 * Told of the ad data that a template's video plugin receives as a JSON event.
 */
public interface AdDataListener {

    void onAdData(JSONObject data);
}
