package com.qq.e.comm.plugin.download;

import android.view.View;

import java.util.Set;

import com.qq.e.dl.l.view.ComponentHost;
import node.BaseNode;
import org.json.JSONObject;
import app.callback.CallbackRegistry;
import app.callback.RegistryOwner;

/**
 * A template's video plugin as the ad's player sees it: the host the template renders in and the
 * template's video nodes. Commands reach the node named by its view tag, seeks reach every video
 * node, events go to the host, and JSON events carry ad data to the listener. Main thread only.
 */
public class VideoPluginAdapter implements RegistryOwner {

  public final ComponentHost host;
  public final Set<BaseNode> callbacks;
  public final CallbackRegistry registry = new CallbackRegistry();
  public AdDataListener adDataListener;

  public VideoPluginAdapter(ComponentHost host, Set<BaseNode> callbacks) {
    this.host = host;
    this.callbacks = callbacks;
  }

  public ComponentHost getPlayerContext() {
    return host;
  }

  /**
   * Runs the command methodName, with a JSON first argument as its data, on the node whose view
   * tag is key; returns that node, or null when none has the tag.
   */
  public Object invoke(String key, String methodName, Object... args) {
    for (BaseNode node : callbacks) {
      View view = node.getView();
      if (view != null && key != null && key.equals(view.getTag())) {
        node.onCommand(methodName, args.length > 0 && args[0] instanceof JSONObject ? (JSONObject) args[0] : null);
        return node;
      }
    }
    return null;
  }

  public void onJsonEvent(JSONObject obj) {
    if (adDataListener != null && obj != null) {
      adDataListener.onAdData(obj);
    }
  }

  /** Seeks every video node to the position in ms. */
  public void seekTo(long position) {
    for (BaseNode node : callbacks) {
      if (node.getView() instanceof VideoPluginController.DLVideoView) {
        VideoPluginController.DLVideoView view = (VideoPluginController.DLVideoView) node.getView();
        if (view.getPlayer() != null) {
          view.getPlayer().view.seekTo((int) position);
        }
      }
    }
  }

  /** The first video node's view, or null. */
  public View getVideoView() {
    for (BaseNode node : callbacks) {
      if (node.getView() instanceof VideoPluginController.DLVideoView) {
        return node.getView();
      }
    }
    return null;
  }

  public void setAdDataListener(AdDataListener listener) {
    this.adDataListener = listener;
  }

  public void sendEvent(String event) {
    host.dispatchEvent(event, null);
  }

  public Set<BaseNode> getCallbacks() {
    return callbacks;
  }

  @Override
  public CallbackRegistry getRegistry() {
    return registry;
  }
}
