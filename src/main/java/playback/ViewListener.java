package playback;

import android.view.View;

/**
 * Told of a node's view event (template key "26"), with its code; the host app hands it in.
 */
public interface ViewListener {

    void onViewEvent(View view, int code);
}
