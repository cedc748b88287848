package com.qq.e.comm.plugin.download;

import android.view.View;

import java.util.Set;

import com.qq.e.dl.l.view.ComponentHost;
import node.BaseNode;
import org.json.JSONObject;
import app.callback.RegistryOwner;

/**
 * Each method here executes throw null, which raises a NullPointerException on every call, so none
 * returns a value.
 */
public class VideoPluginAdapter implements RegistryOwner {

  public ComponentHost getPlayerContext() {
    throw null;
  }

  public Object invoke(String key, String methodName, Object... args) {
    throw null;
  }

  public void onJsonEvent(JSONObject obj) {
    throw null;
  }

  public void seekTo(long position) {
    throw null;
  }

  public View getVideoView() {
    throw null;
  }

  public void setAdDataListener(AdDataListener listener) {
    throw null;
  }

  public void sendEvent(String event) {
    throw null;
  }

  public Set<BaseNode> getCallbacks() {
    throw null;
  }
}
