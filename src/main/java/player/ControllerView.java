package player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame a video controller draws its controls in. It keeps the controller that owns it.
 */
public class ControllerView extends FrameLayout {

    /** The owner of a controller view, released with it. */
    public interface Controller {
        void release();
    }

    protected Controller controller;

    public ControllerView(Context context) {
        super(context);
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }
}
