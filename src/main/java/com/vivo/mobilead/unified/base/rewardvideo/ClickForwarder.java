/*
 * Passes clicks on the shown card to the AdWidgetClickListener that was handed to
 * CountdownManager.start and is held by the TickTask. A null listener drops the click.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;

class ClickForwarder implements AdWidgetClickListener {

    final PostShowTask postShowTask;

    public ClickForwarder(PostShowTask postShowTask) {
        this.postShowTask = postShowTask;
    }

    @Override
    public void onClick(View view, AdClickInfo clickInfo) {
        if (postShowTask.tickTask.listener != null) {
            postShowTask.tickTask.listener.onClick(view, clickInfo);
        }
    }
}
