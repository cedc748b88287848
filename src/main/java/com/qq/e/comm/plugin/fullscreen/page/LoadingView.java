/*
 * A black overlay that fills and centers in its parent, with a 40 dp square child started at
 * construction; dismiss hides the whole overlay.
 */
package com.qq.e.comm.plugin.fullscreen.page;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.image.LogUtil;

import app.config.AppConfig;
import app.image.ViewUtils;

import com.qq.e.comm.plugin.s0.O0O0ooOO_2;

class LoadingView extends RelativeLayout {

  public LoadingView(Context context) {
    this(context, null);
  }

  public LoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }


  private void initView() {
    LogUtil.logFormatted("LoadingView init");
    setLayerType(LAYER_TYPE_SOFTWARE, null);
    setBackgroundColor(Color.BLACK);
    LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    layoutParams.addRule(CENTER_IN_PARENT);
    setLayoutParams(layoutParams);

    // A turning spinner in the middle.
    AppConfig.getInstance().init();
    O0O0ooOO_2 spinner = new O0O0ooOO_2(getContext());
    int size = ViewUtils.dpToPx(getContext(), 40);
    LayoutParams spinnerParams = new LayoutParams(size, size);
    spinnerParams.addRule(CENTER_IN_PARENT);
    addView(spinner, spinnerParams);
    spinner.ooOOo();
  }

  public void dismiss() {
    LogUtil.logFormatted("LoadingView dismiss");
    clearAnimation();
    // GONE rather than INVISIBLE, so the hidden overlay no longer takes up layout space.
    setVisibility(GONE);
  }


}
