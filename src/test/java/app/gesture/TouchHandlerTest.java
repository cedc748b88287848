package app.gesture;

import static org.junit.Assert.assertEquals;

import ad.loader.AdCacheTest;
import ad.loader.TemplateParser;
import app.core.NodeActionListener;
import app.core.ViewNode;
import app.layout.ContainerLayout;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.qq.e.dl.l.view.ComponentContainer;
import com.qq.e.dl.l.view.NodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import playback.PlayerHost;

@RunWith(RobolectricTestRunner.class)
public class TouchHandlerTest {

    /** A swipe past the configured distance is accepted and runs the node's action. */
    @Test
    public void swipeOnNodeRunsItsAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerHost host = new PlayerHost(activity);
        ComponentContainer container = new ComponentContainer(host);
        ViewNode root = NodeFactory.build(host, new TemplateParser().parseTemplate(AdCacheTest.TEMPLATE));
        container.attachComponent(root);
        final List<String> seen = new ArrayList<>();
        container.getActionRegistry().register("swiped", payload -> seen.add("action"));
        container.setEventListener(new NodeActionListener() {
            public void onEnter(ViewNode node, ActionData action) {
            }

            public void onLeave(ViewNode node, ActionData action) {
            }

            public boolean accepts(ViewNode node, ActionData action) {
                seen.add("accepts " + action.label);
                return true;
            }
        });

        View target = ((ContainerLayout) root).getChild(0).getView();
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 250, 0));
        assertEquals("[]", seen.toString());
        target.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 150, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 150, 0));
        assertEquals("[accepts swipe, action]", seen.toString());
    }
}
