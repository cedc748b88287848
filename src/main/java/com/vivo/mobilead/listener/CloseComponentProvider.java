package com.vivo.mobilead.listener;

import org.json.JSONArray;

/** A view with several close buttons that describes each (with its location). */
public interface CloseComponentProvider {

    JSONArray getCloseCompntInfos();
}
