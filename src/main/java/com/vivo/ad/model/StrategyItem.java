package com.vivo.ad.model;

import java.io.Serializable;

/** One loading strategy of an ad slot. */
public class StrategyItem implements Serializable {
}
