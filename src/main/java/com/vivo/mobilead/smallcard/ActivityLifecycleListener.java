package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.mobilead.lifecycle.LifecycleListener;

/** The small card's lifecycle listener: creation without the saved state, and no background hook. */
interface ActivityLifecycleListener extends LifecycleListener {

    void onActivityCreated(Activity activity);

    @Override
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        onActivityCreated(activity);
    }

    @Override
    default void onAppBackground() {
    }
}
