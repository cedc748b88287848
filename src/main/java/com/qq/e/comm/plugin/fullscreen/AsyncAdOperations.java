/*
 * Each ad operation is exposed as a TypedKey whose type parameter is its result, with Void for
 * close and show.
 */
package com.qq.e.comm.plugin.fullscreen;

import action.ActionEvent;
import app.callback3.MarkerInterface;
import app.callback.TypedKey;

public interface AsyncAdOperations extends MarkerInterface {

  TypedKey<Long> getDuration();

  TypedKey<Void> close();

  TypedKey<Boolean> isLoaded();

  TypedKey<Void> show();

  TypedKey<ActionEvent> getAction();
}
