package com.vivo.mobilead.unified.base.component;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Receives the choice made in a reward page's retain dialog: 503 (its button) and 505 (the rest of
 * its ad area) open the ad, 504 leaves the page. Called on the main thread.
 */
public interface RetainClickListener {
    void onClick(AdClickInfo clickInfo, int clickResult);
}
