package com.qq.e.dl.l.view;

import ad.loader.AdConfig;
import ad.loader.AdItem;
import ad.loader.Template;
import app.core.PaddingInfo;
import app.core.SizeSpec;
import app.core.ViewNode;
import app.core.VisibilityHelper;
import app.gesture.ActionData;
import app.layout.ContainerLayout;
import app.layout.ViewWrapper;
import app.model.ObjectValue;
import app.render.EventFilter;
import app.state2.JsonCollector;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.plugin.download.VideoPluginController;
import com.qq.e.dl.l.m.frame.DrawHookFrameLayout;
import com.qq.e.dl.l.m.frame.FrameContainer;
import com.qq.e.dl.l.m.frame.FrameViewImpl;
import com.qq.e.dl.l.m.linear.LinearViewImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import node.BaseNode;
import playback.PlayerHost;

/**
 * Turns a parsed template tree into nodes with their views: "frame" and "linear" containers and
 * "video" nodes.
 * Each node gets its size, padding, drawing and visibility state, its actions ("21") and
 * transitions ("61"), its constant attributes applied once, and its data-bound ones ready for
 * {@link ViewNode#updateFromJson}. A template of another name gives null and is left out.
 * Main thread only.
 */
public final class NodeFactory {

    private NodeFactory() {
    }

    public static ViewNode build(PlayerHost host, Template template) {
        return build(host, template, null);
    }

    static ViewNode build(PlayerHost host, Template template, ContainerLayout parent) {
        ViewNode node;
        ContainerLayout container = null;
        ViewWrapper<?> renderer;
        if ("frame".equals(template.name)) {
            node = container = new FrameViewImpl();
            DrawHookFrameLayout view = new DrawHookFrameLayout(host.getContext());
            view.setContentDelegate(node);
            FrameContainer frame = new FrameContainer();
            frame.view = view;
            renderer = frame;
        } else if ("linear".equals(template.name)) {
            LinearViewImpl linear = new LinearViewImpl();
            renderer = linear.createRenderer(host.getContext());
            node = container = linear;
        } else if ("video".equals(template.name)) {
            VideoPluginController video = new VideoPluginController();
            ViewWrapper<VideoPluginController.DLVideoView> wrapper = new ViewWrapper<>();
            wrapper.view = new VideoPluginController.DLVideoView(video, host.getContext(), host);
            renderer = wrapper;
            node = video;
        } else {
            return null;
        }
        renderer.widget = node;
        renderer.layoutEnabled = true;
        renderer.propagatesSize = container != null;
        node.renderer = renderer;
        node.targetView = renderer.view;
        node.environment = host;
        node.layoutListener = parent;
        node.cssRules = new SizeSpec();
        node.styleProvider = new PaddingInfo();
        node.eventFilter = new EventFilter();
        Map<String, ObjectValue> properties = template.properties;
        node.visibilityHelper = new VisibilityHelper(node,
                template.events != null && template.events.containsKey("9") ? template.events.get("9") : null);
        node.triggers = new ArrayList<>();
        if (template.animations != null) {
            for (AdConfig config : template.animations) {
                node.triggers.add(new ActionData(config));
            }
        }
        node.transitions = new ArrayList<>();
        if (template.sequences != null) {
            for (AdItem item : template.sequences) {
                node.transitions.add(new JsonCollector(item));
            }
        }
        node.namedNodes = template.events;
        node.currentAttributes = new HashMap<>();
        node.pendingAttributes = template.attributes;
        if (properties != null) {
            for (Map.Entry<String, ObjectValue> entry : properties.entrySet()) {
                node.applyAttribute(entry.getKey(), entry.getValue());
            }
        }
        node.applyPendingAttributes();
        List<ViewNode> children = new ArrayList<>();
        if (container != null) {
            container.children = children;
        }
        if (container != null && template.children != null) {
            for (Template childTemplate : template.children) {
                ViewNode child = build(host, childTemplate, container);
                if (child != null) {
                    children.add(child);
                    View childView = child.getView();
                    ((ViewGroup) node.getView()).addView(childView, container.createLayoutParams(child.getCssRules()));
                }
            }
        }
        if (node instanceof BaseNode) {
            ((BaseNode) node).onPrepareView();
        } else {
            node.resetRenderer();
        }
        return node;
    }
}
