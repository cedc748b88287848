/*
 * A FrameLayout that hands each dispatched touch to the exposure tracker registered for its
 * ProxyActivity's content view, if there is one, and then dispatches normally. The tracker gets
 * the event with false as its second argument and cannot consume it, because the return value
 * comes only from super.
 */
package com.qq.e.comm.plugin.fullscreen;

import ad.request.ExposureTracker;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import tracking.ResourceUtil;

class TouchInterceptLayout extends FrameLayout {

  final ProxyActivity activity;

  public TouchInterceptLayout(ProxyActivity proxyActivity, Context context) {
    super(context);
    this.activity = proxyActivity;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    FrameLayout contentView = ProxyActivity.getContentView(activity);
    ExposureTracker exposureTracker = ResourceUtil.getInstance().getTracker(contentView);
    if (exposureTracker != null) {
      exposureTracker.onTouch(ev, false);
    }

    return super.dispatchTouchEvent(ev);
  }
}
