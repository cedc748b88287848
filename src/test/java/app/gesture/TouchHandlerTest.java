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

    static final String PATH_TEMPLATE = "{\"1\":\"frame\",\"2\":[{\"1\":\"frame\","
            + "\"21\":[{\"22\":6,\"23\":\"path\",\"25\":{\"sag\":\"drawn\",\"dm\":1,"
            + "\"pts\":[0,0,0,50,0,100],\"sml\":0.9}}]}]}";

    List<String> drag(float dx, float dy) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentContainer container = new ComponentContainer(new PlayerHost(activity));
        ViewNode root = NodeFactory.build(new PlayerHost(activity), new TemplateParser().parseTemplate(PATH_TEMPLATE));
        container.attachComponent(root);
        final List<String> seen = new ArrayList<>();
        container.getActionRegistry().register("drawn", payload -> seen.add("drawn"));
        container.setEventListener(new NodeActionListener() {
            public void onEnter(ViewNode node, ActionData action) {
            }

            public void onLeave(ViewNode node, ActionData action) {
            }

            public boolean accepts(ViewNode node, ActionData action) {
                return true;
            }
        });
        View target = ((ContainerLayout) root).getChild(0).getView();
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 4; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100 + dx * i / 4, 100 + dy * i / 4, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        return seen;
    }

    /** A path gesture runs its action only for a trail shaped like its pattern, wherever and however large. */
    @Test
    public void pathGestureMatchesByShape() {
        assertEquals("[drawn]", drag(0, 300).toString());
        assertEquals("[]", drag(300, 0).toString());
    }
}
