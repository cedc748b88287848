package app.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The actions a template host knows, by name. Pausing and resuming reach every action.
 */
public class ActionRegistry {

    public final Map<String, Action> actions = new ConcurrentHashMap<>();
    public boolean paused;

    public void register(String name, Action action) {
        actions.put(name, action);
    }

    /** The named action, or null. */
    public Action find(String name) {
        return name == null ? null : actions.get(name);
    }

    public void pause() {
        paused = true;
        for (Action action : actions.values()) {
            action.pause();
        }
    }

    public void resume() {
        paused = false;
        for (Action action : actions.values()) {
            action.resume();
        }
    }

    /** Forgets all actions, for a new component. */
    public void reset() {
        actions.clear();
        paused = false;
    }
}
