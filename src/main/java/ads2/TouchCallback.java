package ads2;

import android.view.MotionEvent;

/**
 * Told of a touch on an ad's view (com.pelnelia.bridge's MotionCallback and RewardTouchListener
 * implement it). The bodies that call it are native.
 */
public interface TouchCallback {
    void O0O0ooOO(MotionEvent event);
}
