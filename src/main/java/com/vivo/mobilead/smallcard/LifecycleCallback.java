/*
 * Relays activity lifecycle events to SmallCardManager as card-state actions. Creation records
 * action 1 and starts ActivityStartTask in the background, resume records 3 and tries to show the
 * card, pause records 4, and destruction removes the activity's state.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.thread.AdExecutor;

class LifecycleCallback implements ActivityLifecycleListener {
    final SmallCardManager manager;
    private boolean enabled;

    public LifecycleCallback(SmallCardManager manager) {
        this.manager = manager;
        enabled = true;
    }

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onActivityCreated(@Nullable Activity activity) {
        // shouldShowCard measures its interval from this creation time.
        manager.setLastResumeTime(System.currentTimeMillis());
        // Runs before the background task so the state already exists when a render result later
        // tries to store the card.
        manager.updateCardState(activity, 1, null);
        AdExecutor.executeOnBackground(new ActivityStartTask(this, activity));
    }

    @Override
    public void onActivityStarted(@Nullable Activity activity) {
    }

    @Override
    public void onActivityResumed(@Nullable Activity activity) {
        manager.updateCardState(activity, 3, null);
        manager.showCard(activity);
    }

    @Override
    public void onActivityPaused(@Nullable Activity activity) {
        manager.updateCardState(activity, 4, null);
    }

    @Override
    public void onActivityStopped(@Nullable Activity activity) {
    }

    @Override
    public void onActivityDestroyed(@Nullable Activity activity) {
        manager.removeCard(activity);
    }
}
