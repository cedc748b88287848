package com.vivo.mobilead.view;

/** Marks a view whose touches get no click-area check. */
public interface ExcludedTouchView {
}
