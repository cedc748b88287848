/*
 * Shows a web page under a title bar, hidden until shown, and turns the page's load result into a
 * single exposure or failure log. The web callbacks store the first load outcome in loadResult. If
 * the page is already shown they log that outcome; otherwise showView logs it later, and
 * loadRequested keeps it to one log. The landing URL loads once, on the first playback state
 * change or on showing, whichever comes first. onDetach releases the page and logs a close or skip
 * outcome.
 */
package com.qq.e.comm.plugin.fullscreen.page;

import ad.data.AdData;
import ad.LandingAdData;

import action.ActionEvent;

import app.report.AdReport;
import app.report.AdRequest;
import app.report.StatReporter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.connect.Payload;
import app.image.EventLogger;
import app.image.LogUtil;
import app.image.MainThread;
import app.image.TextFormatter;
import app.image.ViewHelper;
import app.image.ViewUtils;

import com.qq.e.comm.plugin.web.WebCallback;
import com.qq.e.comm.plugin.web.WebContainer;
import com.qq.e.comm.plugin.web.WebContainerBuilder;

import tracking.ResourceUtil;

import widget.TitleBar;

import app.config.AppConfig;

import player.Observer;

class LandingPageView extends LinearLayout implements Payload, ByteDecoder.Listener {

  private final AdData adData;
  private final AdReport reporter;
  private LandingPageListener listener;
  private WebContainer webContainer;
  /**
   * Set by showView and never cleared, since hide leaves it alone, so any later load outcome is
   * logged at once.
   */
  private boolean shown;
  /**
   * True once the landing URL has been requested by playback or by showing, so it is requested at
   * most once.
   */
  private boolean urlLoaded;
  private TitleBar titleBar;
  /**
   * Null until the first page finish (true) or load error (false); later callbacks leave it as it
   * is, so an error after a finish is not recorded.
   */
  private Boolean loadResult;
  /**
   * Set by whichever of reportExposure or reportLoadFailure runs first, so at most one of the two
   * is logged.
   */
  private boolean loadRequested;
  private boolean cacheEnabled;
  /**
   * Only the first loadUrl call that finds a web container loads a page.
   */
  private boolean pageLoadStarted;

  public LandingPageView(Context context, AdData adData) {
    super(context);

    setBackgroundColor(Color.BLACK);
    this.adData = adData;
    this.reporter = new AdReport();
    // Whether the page may use the web cache is the app setting "lpc_<placement>", 1 meaning
    // yes. The page stays hidden until it is shown.
    AppConfig.getInstance().init();
    cacheEnabled = AppConfig.getInstance().getSettings().getInt("lpc_" + adData.getPosId(), 0) == 1;
    setupViews(adData);
    setVisibility(GONE);
  }

  private void setupViews(AdData pageAdData) {
    setOrientation(VERTICAL);
    titleBar = new TitleBar(getContext());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(getContext(), 45));
    params.gravity = Gravity.TOP;
    titleBar.setLayoutParams(params);
    titleBar.setBackgroundColor(Color.WHITE);
    // The back button walks web history first and closes through the listener only when there is
    // no history left.
    titleBar.setBackListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (webContainer.canGoBack()) {
          webContainer.goBack();
        } else if (listener != null) {
          listener.onClose();
        }
      }
    });
    titleBar.setCloseListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onClose();
        }
      }
    });
    addView(titleBar);

    webContainer = new WebContainerBuilder(getContext(), pageAdData).build();
    webContainer.setCallback(new WebCallback() {
      @Override
      public void onReady() {
      }

      @Override
      public void onProgressChanged(int progress) {
      }

      @Override
      public void onReceivedError(int errorCode, String description, String failingUrl) {
        reporter.putString("wu", failingUrl);
        StatReporter.report(1020052, AdRequest.of(adData), errorCode, null, reporter);
        EventLogger.logExposure(AdRequest.of(adData), 3, errorCode, reporter);
        // Only the first outcome counts: if the page is already shown the failure is logged now,
        // otherwise showView logs it.
        if (loadResult == null) {
          loadResult = false;
          if (shown) {
            reportLoadFailure();
          }
        }
      }

      @Override
      public void onLoadResource(String url) {
      }

      @Override
      public void onPageStarted(String url, Bitmap favicon) {
      }

      @Override
      public void onReceivedTitle(String title) {
        if (titleBar != null) {
          titleBar.setTitle(title);
        }
      }

      @Override
      public void onPageFinished(String url) {
        reporter.putString("wu", url);
        StatReporter.report(1020051, AdRequest.of(adData));
        // Example: a finish before any show sets loadResult to true and logs the load; a later
        // show() then logs the exposure exactly once.
        if (loadResult == null) {
          EventLogger.logLoad(AdRequest.of(adData), 3);
          loadResult = true;
          if (shown) {
            reportExposure();
          }
        }
      }

      @Override
      public boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback, Intent intent) {
        return false;
      }
    });
    webContainer.setCacheEnabled(cacheEnabled);
    // Touches on the web view go to this decoder, which reports back to this view as its listener.
    ByteDecoder webListener = new ByteDecoder(adData, webContainer);
    webListener.setListener(this);
    webContainer.getView().setOnTouchListener(webListener);
    addView(webContainer.getView(),
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    ViewHelper.applyFlag(this, 0);
    ResourceUtil.getInstance().register(this, adData);
    // Starts polling web history every 500 ms so the back button appears once the page has
    // navigated.
    MainThread.postDelayed3(goBackChecker, 500);
  }

  private void reportLoadFailure() {
    if (!loadRequested) {
      EventLogger.logError(AdRequest.of(adData), 3, 9001, reporter);
      loadRequested = true;
    }
  }

  private void reportExposure() {
    if (!loadRequested) {
      EventLogger.logShow(AdRequest.of(adData), 3);
      loadRequested = true;
    }
  }

  public void loadUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      LogUtil.logWarn("LandingPageView", "load url is null");
      return;
    }

    if (TextFormatter.formatError(adData.getPosId(), adData.getOrderLevel())) {
      url = TextFormatter.appendParam(url, "2");
    }

    url = TextFormatter.formatUrl(url, adData, false);
    // Later calls still format the URL but load nothing, so the click log is written only with the
    // first load.
    if (webContainer != null && !pageLoadStarted) {
      webContainer.loadUrl(url);
      pageLoadStarted = true;
      EventLogger.logClick(AdRequest.of(adData), 3);
    }
  }

  @Override
  public void onAction(ActionEvent ev) {
    StatReporter.report(1020050, AdRequest.of(adData));
    StatReporter.report(1403017, AdRequest.of(adData));
    if (listener != null) {
      // The two stats are sent even when no listener is set; with one, hasDuration is cleared and
      // true is passed as the flag.
      ev.hasDuration = false;
      listener.onAction(ev, true);
    }
  }


  /**
   * Returns false and does nothing for ad data that is not LandingAdData. The first call loads the
   * landing URL, and STOP, ERROR or END shows the page; repeated end states call show again, while
   * its logs stay one-shot.
   */
  public boolean onPlayStateChanged(Observer state, long progress, long duration) {
    if (adData instanceof LandingAdData) {
      if (!urlLoaded) {
        loadUrl(((LandingAdData) adData).getLandingUrl());
        urlLoaded = true;
      }

      if (state == Observer.STOP || state == Observer.ERROR || state == Observer.END) {
        LogUtil.logWarn("LandingPageView", "show");
        show();
      }
      return true;
    }

    return false;
  }


  @Override
  public void onAttach() {

  }

  public void onDetach() {
    if (webContainer != null) {
      webContainer.release();
    }
    ResourceUtil.getInstance().unregister(this);
    // A page that never finished or failed logs a close, and a URL loaded but never shown logs a
    // skip. Removing goBackChecker stops any pending poll.
    if (loadResult == null) {
      EventLogger.logClose(AdRequest.of(adData), 3);
    }
    if (urlLoaded && !shown) {
      EventLogger.logSkip(AdRequest.of(adData), 3);
    }
    MainThread.removeCallback(goBackChecker);
  }

  public void show() {
    showView(true);
  }

  /**
   * Runs on every show: it marks the page shown, loads the landing URL if playback has not, sets
   * the bar's visibility, calls onHide, and logs any outcome already known.
   */
  public void showView(boolean showBar) {
    shown = true;
    setVisibility(VISIBLE);
    if (adData instanceof LandingAdData && !urlLoaded) {
      loadUrl(((LandingAdData) adData).getLandingUrl());
      urlLoaded = true;
    }
    titleBar.setVisibility(showBar ? VISIBLE : GONE);
    if (listener != null) {
      listener.onHide();
    }
    if (Boolean.TRUE.equals(loadResult)) {
      reportExposure();
    } else if (Boolean.FALSE.equals(loadResult)) {
      reportLoadFailure();
    }
  }

  public void hide() {
    setVisibility(GONE);
  }

  public void setListener(LandingPageListener landingPageListener) {
    this.listener = landingPageListener;
  }

  public void attachTo(ViewGroup contentView) {
    // Skipped when the view already has a parent, because adding a view that already has a parent
    // throws.
    if (getParent() == null) {
      contentView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  /**
   * Calls onShow first; show() then calls onHide.
   */
  public void dismissPage() {
    if (this.listener != null) {
      this.listener.onShow();
    }

    show();
  }

  /**
   * Reschedules itself every 500 ms until the web view can go back, then shows the back button and
   * stops.
   */
  private final Runnable goBackChecker = new Runnable() {
    @Override
    public void run() {
      if (webContainer.canGoBack()) {
        titleBar.showBackButton();
      } else {
        MainThread.postDelayed3(this, 500);
      }
    }
  };


}
