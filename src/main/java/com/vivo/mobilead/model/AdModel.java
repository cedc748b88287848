package com.vivo.mobilead.model;

/** The ad model that the small-card manager keeps for its source. */
public class AdModel {
}
