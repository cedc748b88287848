package com.qq.e.dl.l.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.loader.AdCacheTest;
import ad.loader.TemplateParser;
import app.core.NodeActionListener;
import app.core.ViewNode;
import app.gesture.ActionData;
import app.layout.ContainerLayout;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import playback.Player;
import playback.PlayerHost;

@RunWith(RobolectricTestRunner.class)
public class ComponentContainerTest {

    final List<String> calls = new ArrayList<>();

    class RecordingPlayer implements Player {
        public void attach(ViewNode node, ActionData action, NodeActionListener listener) {
        }

        public void start() {
            calls.add("start");
        }

        public void stop() {
            calls.add("stop");
        }
    }

    /** A template renders into views sized from data; attach starts the player, detach stops it. */
    @Test
    public void rendersTemplateAndHostsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerHost host = new PlayerHost(activity);
        host.player = new RecordingPlayer();
        ComponentContainer container = new ComponentContainer(host);
        ViewNode root = NodeFactory.build(host, new TemplateParser().parseTemplate(AdCacheTest.TEMPLATE));
        container.attachComponent(root);
        container.updateData(new JSONObject("{\"h\":80}"));

        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        parent.addView(container.getRootView());
        assertEquals("[start]", calls.toString());

        View rootView = container.getRootView();
        rootView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        View child = ((ViewGroup) rootView).getChildAt(0);
        assertEquals(150, child.getMeasuredWidth());
        assertEquals(80, child.getMeasuredHeight());

        container.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertEquals(300, container.getMeasuredWidth());
        assertEquals(400, container.getMeasuredHeight());

        parent.removeView(rootView);
        assertEquals("[start, stop]", calls.toString());
    }
}
