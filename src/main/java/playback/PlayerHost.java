package playback;

import app.download2.AdType;

import android.content.Context;

/**
 * What a rendered template gets from its host: the context and resources, the players of
 * interactive actions, the view listener, and the gesture settings. The host sets the fields it
 * uses before rendering.
 */
public class PlayerHost {

    public final Context context;
    public final ResourceLoader resources;
    /** Background colour ("#rrggbb") drawn over the component, or null for none. */
    public String url;
    public Player player;
    public Player controller;
    public ViewListener listener;
    public AdType adType;
    public boolean disallowParentIntercept;
    /** Distance in pixels a finger moves before a drag counts. */
    public int touchSlop = 24;
    /** 2 when gestures are two-finger. */
    public int touchMode;

    public PlayerHost(Context context) {
        this.context = context;
        this.resources = new ResourceLoader(context);
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public Player getPlayer() {
        return player;
    }

    public Player getController() {
        return controller;
    }

    public ViewListener getListener() {
        return listener;
    }

    public ResourceLoader getCache() {
        return resources;
    }

    public boolean shouldDisallowParentIntercept() {
        return disallowParentIntercept;
    }

    public AdType getAllowedGestures() {
        return adType;
    }

    public int getGestureSettings() {
        return touchSlop;
    }

    public int getTouchMode() {
        return touchMode;
    }
}
