package com.vivo.mobilead.view;

/** Marks a view whose clicks get no click-area check. */
public interface ExcludedClickView {
}
