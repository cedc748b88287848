package com.vivo.mobilead.unified.base.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from the SDK to the ad's H5 page ({@link JsBridgeWebView#sendEvent}): the answer to a
 * page's call ({@link Target#CALLBACK}, under the call's id) or an event the page listens to
 * ({@link Target#EVENT}, under the event's name), with a payload of a result type and its data.
 */
public class JsEvent {

    /** Whether the message answers a call of the page or announces an event. */
    public enum Target { CALLBACK, EVENT }

    /** Whether the call succeeded. */
    public enum Type { SUCCESS, FAIL }

    /** The video's state that a progress message tells. */
    public enum PlayEvent { PREPARED, PLAYING, PAUSED, COMPLETED, ERROR }

    /** Whether the page is seen. */
    public enum VisibleState { VISIBLE, INVISIBLE }

    private String id;
    private Target target;
    private Payload payload;

    public JsEvent setId(String id) {
        this.id = id;
        return this;
    }

    public JsEvent setTarget(Target target) {
        this.target = target;
        return this;
    }

    public JsEvent setPayload(Payload payload) {
        this.payload = payload;
        return this;
    }

    /** The message as JSON text, for the page's script. */
    public String build() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("target", target == null ? null : target.name().toLowerCase());
            json.put("payload", payload == null ? null : payload.build());
        } catch (JSONException ignored) {
            // keys are never null
        }
        return json.toString();
    }

    /** A message's result type and data. */
    public static class Payload {
        private final Type type;
        private final JSONObject data;

        public Payload(Type type, JSONObject data) {
            this.type = type;
            this.data = data;
        }

        JSONObject build() throws JSONException {
            return new JSONObject().put("type", type.name().toLowerCase()).put("data", data);
        }
    }

    /** The video's state and position (ms). */
    public static class PlayProgress {
        private final PlayEvent event;
        private final long position;

        public PlayProgress(PlayEvent event, long position) {
            this.event = event;
            this.position = position;
        }

        public JSONObject build() {
            try {
                return new JSONObject().put("state", event.name().toLowerCase()).put("position", position);
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }

    /** Whether the page is seen. */
    public static class VisibilityData {
        private final VisibleState state;

        public VisibilityData(VisibleState state) {
            this.state = state;
        }

        public JSONObject build() {
            try {
                return new JSONObject().put("state", state.name().toLowerCase());
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }
}
