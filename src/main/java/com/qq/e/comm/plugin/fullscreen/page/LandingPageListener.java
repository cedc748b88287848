/*
 * Receives actions with a boolean flag, plus close, show and hide events.
 */
package com.qq.e.comm.plugin.fullscreen.page;

import action.ActionEvent;

public interface LandingPageListener {

  void onAction(ActionEvent action, boolean fullscreen);

  void onClose();

  void onShow();

  void onHide();
}
