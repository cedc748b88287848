package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in session's names and the floating assistant's place, kept across starts.
 */
public class SessionManager {
    private static final String NAME = "unionsdk_session";
    private static SessionManager instance;

    private final SharedPreferences prefs;

    private SessionManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    /** The name of the session signed in through the web pages. */
    public String getClientInfo() {
        return prefs.getString("sessionName", "");
    }

    public void setSessionName(String name) {
        prefs.edit().putString("sessionName", name).apply();
    }

    /** The id of the user signed in through the service app. */
    public String getSessionKey() {
        return prefs.getString("userId", "");
    }

    public void setUserId(String userId) {
        prefs.edit().putString("userId", userId).apply();
    }

    public void saveViewBounds(int x, int y) {
        prefs.edit().putInt("viewX", x).putInt("viewY", y).apply();
    }

    public int[] getViewBounds() {
        return new int[]{prefs.getInt("viewX", 0), prefs.getInt("viewY", 0)};
    }
}
