package com.vivo.mobilead.model;

/**
 * The touch that a touch-info view records; the views only create it.
 */
public class TouchInfo {
}
