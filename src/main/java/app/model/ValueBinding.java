package app.model;

import org.json.JSONArray;

/**
 * Binds a track of a node to data: its source is evaluated against each new data object, and the
 * array it gives becomes the track's frames.
 */
public class ValueBinding {

    public final Value source;
    public JSONArray frames;

    public ValueBinding(Value source) {
        this.source = source;
    }

    public Value getSourceValue() {
        return source;
    }

    public void applyArray(JSONArray array) {
        this.frames = array;
    }
}
