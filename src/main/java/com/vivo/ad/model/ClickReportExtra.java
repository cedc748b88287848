package com.vivo.ad.model;

import java.io.Serializable;

/**
 * What a click report carries beside the click itself; the reward page hands it on with each
 * click it records ({@code AdClickInfo.clickExtra}). Nothing in the project fills one yet.
 */
public class ClickReportExtra implements Serializable {
}
