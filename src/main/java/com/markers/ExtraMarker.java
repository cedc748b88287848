package com.markers;

/** Marks the game's host activity. */
public interface ExtraMarker {
}
