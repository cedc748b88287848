package com.vivo.mobilead.model.constant;

/** What made a click other than a plain touch on the page. */
public enum TriggerType {
    /** The ad's button. */
    BUTTON,
    /** The ad's click area. */
    AREA,
    /** An interaction (a shake, a slide) on the page's interactive part. */
    INTERACTION,
    /** The H5 corner page converted the user to the ad. */
    ADS_CONVERT,
    /** An interaction inside the H5 corner page. */
    WEB_INTERACTION
}
