package com.vivo.unionsdk.open.shared;

import android.app.Activity;

/**
 * An activity seen by the lifecycle trackers, with its last state (1 created ... 5 stopped).
 */
public class ActivityInfo {
    public Activity mActivity;
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        this.mActivity = activity;
        this.mState = state;
    }

    @Override
    public String toString() {
        return "ActivityInfo{" + mActivity + ", state=" + mState + "}";
    }
}
