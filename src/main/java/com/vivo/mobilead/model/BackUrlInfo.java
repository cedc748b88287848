package com.vivo.mobilead.model;

/** Where an opened ad page returns to: a back link and its button text, as the media set them. */
public class BackUrlInfo {
}
