package com.vivo.mobilead.model;

/**
 * The ad server's endpoints. The server's address is not in the project; its base is the setting
 * {@code mobilead.server} (a system property, e.g. {@code http://127.0.0.1:8080}), read once.
 */
public class UrlConfig {

    /** The server's base address ("" when unset). */
    public static final String BASE_URL = System.getProperty("mobilead.server", "");

    /** Where the SDK asks whether a newer plug-in is out. */
    public static final String PLUGIN_UPDATE_URL = BASE_URL + "/plugin/update";

    /** Where the SDK asks for ads (see {@code unified.base.AdRequestBuilder}). */
    public static final String AD_REQUEST_URL = BASE_URL + "/ad/request";
}
