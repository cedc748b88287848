/*
 * Wraps one ad in a RelativeLayout. The constructor picks a controller from the ad data, adds that
 * controller's view as the only child and keeps the controller in currentView. Each getter casts
 * currentView to the type it needs and returns null when the controller is of another type, so
 * callers must handle null.
 */
package adview;

import ad.data.AdData;

import app.report.StatReporter;
import app.report.AdRequest;

import template.Observer;

import ads.config.FlowConfig;

import app.connect.Connector;
import app.ui.HasView;
import app.ui.ViewBinder;

import ads.impl.BaseAdController;
import ads.impl.RewardAdController;

import player.PopWindowHelper;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.e.comm.plugin.download.oo0ooOO_2;

public class AdContainerView extends RelativeLayout {
    /**
     * Assigned only by buildView, where every branch sets it, so it is not null once the
     * constructor returns.
     */
    private HasView currentView;

    public AdContainerView(Context context, AdData data, FlowConfig resourceUtil) {
        super(context);
        buildView(data, resourceUtil);
    }

    private void buildView(AdData data, FlowConfig resourceUtil) {
        // Clears any earlier child so the container holds at most the one view added below.
        removeAllViews();
        // The reward check runs first, so reward data that also has a title still gets
        // RewardAdController. The null check keeps isRewardAd from being called on a missing
        // adapter.
        if (data.getNativeAdapter() != null && data.getNativeAdapter().isRewardAd()) {
            currentView = new RewardAdController(getContext(), data, resourceUtil);
        } else if (data.hasTitle()) {
            currentView = new Observer(getContext(), data, resourceUtil);
        } else {
            currentView = new BaseAdController(getContext(), data, resourceUtil);
        }
        View childView = currentView.getView();
        if (childView != null) {
            addView(childView);
        } else {
            // With no view to show, the failure is reported and the container stays empty.
            StatReporter.report(9411102, AdRequest.of(data), 3);
        }
    }

    /**
     * Returns null for any controller that is neither an Observer nor a BaseAdController.
     */
    public oo0ooOO_2 getAdapter() {
        if (currentView instanceof Observer) {
            Observer view = (Observer) currentView;
            return view.getAdapter();
        } else if (currentView instanceof BaseAdController) {
            BaseAdController view = (BaseAdController) currentView;
            return view.getActiveAd();
        }
        return null;
    }

    public PopWindowHelper getPlatformView() {
        if (currentView instanceof ViewBinder) {
            ViewBinder templateView = (ViewBinder) currentView;
            return templateView.getBinding();
        }
        return null;
    }

    public void setListener(Connector modulesListener) {
        // Does nothing when the controller is not a ViewBinder, so the listener is dropped without
        // notice.
        if (currentView instanceof ViewBinder) {
            ViewBinder templateView = (ViewBinder) currentView;
            templateView.bind(modulesListener);
        }
    }

    public ViewBinder getNativeView() {
        if (currentView instanceof ViewBinder) {
            ViewBinder templateView = (ViewBinder) currentView;
            return templateView;
        }
        return null;
    }
}
