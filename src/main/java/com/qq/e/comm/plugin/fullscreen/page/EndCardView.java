/*
 * Fills in three ClickHandler hooks for an end-card page: extra JSON built from the view's context
 * and the ad data, error 1000 for unsupported actions, and click reporting. reportClick first
 * gives the listener an ActionEvent holding the result URL, then sends stat 9120027 with the
 * end-card report parameters.
 */
package com.qq.e.comm.plugin.fullscreen.page;

import ad.data.AdData;

import action.ActionEvent;
import stats.ReportFactory;

import app.report.AdRequest;
import app.report.StatReporter;

import click.ClickHandler;

import result.ErrorResult;

import extra.ExtraBuilder;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class EndCardView extends ClickHandler {

  public final LandingPageListener listener;

  public EndCardView(AdData adData, LandingPageListener listener) {
    super(adData);
    this.listener = listener;
  }

  @Override
  public JSONObject buildExtraJson(View view) throws JSONException {
    return ExtraBuilder.build(view.getContext(), adData);
  }

  @Override
  public ErrorResult<String> createErrorResult() {
    return new ErrorResult<String>(1000, "Unsupported action");
  }

  @Override
  public void reportClick(View view, String result, long prepareTime) {
    ActionEvent event = new ActionEvent(adData);
    event.url = result;
    // A prepare time of 0 or below gives false. The false flag differs from LandingPageView, which
    // forwards its actions with true.
    event.hasDuration = prepareTime > 0;
    listener.onAction(event, false);

    ReportFactory.ReportInfo info = ReportFactory.create(ReportFactory.PageType.END_CARD, adData);
    StatReporter.report(9120027, AdRequest.of(adData), null, null, info.params);
  }
}
