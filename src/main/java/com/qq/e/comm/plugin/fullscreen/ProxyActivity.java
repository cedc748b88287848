/*
 * Holds a public content layout that the static getContentView returns straight from the field it
 * is given.
 */
package com.qq.e.comm.plugin.fullscreen;

import android.widget.FrameLayout;

import com.qq.e.comm.pi.ACTD;

public class ProxyActivity implements ACTD {

  public FrameLayout contentView;

  public static FrameLayout getContentView(ProxyActivity activity) {
    return activity.contentView;
  }
}
