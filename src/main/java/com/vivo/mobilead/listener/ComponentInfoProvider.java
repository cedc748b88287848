package com.vivo.mobilead.listener;

import org.json.JSONObject;

import java.util.List;

/** A view built of ad components that describes them for the click report. */
public interface ComponentInfoProvider {

    /** The ad component's description, or null. */
    JSONObject getAdCompntInfo();

    /** The close button's description (with its location), or null. */
    JSONObject getCloseCompntInfo();

    /** The buttons' descriptions. */
    List<String> getBtnCompntInfos();
}
