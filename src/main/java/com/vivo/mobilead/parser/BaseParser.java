package com.vivo.mobilead.parser;

import com.vivo.mobilead.net.AdException;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a response's JSON into what the request hands back. */
public abstract class BaseParser {

    /** The parsed result; throws when the response reports a failure or can't be read. */
    public abstract Object parse(JSONObject object) throws AdException, JSONException;
}
