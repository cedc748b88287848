package com.vivo.mobilead.listener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad view that describes its components (the ad area, its buttons, its close button) for the
 * click and exposure reports; called on the main thread.
 */
public interface AdEventListener2 {
    /** The ad area's description, or null. */
    JSONObject getAdCompntInfo();

    /** The buttons' descriptions, or null. */
    JSONArray getBtnCompntInfos();

    /** The close button's description (with its location), or null. */
    JSONObject getCloseCompntInfo();
}
