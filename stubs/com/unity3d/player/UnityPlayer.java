/*
 * Stand-in for the Unity engine's player view (the engine can't be had here). A plain FrameLayout:
 * it renders nothing and runs no game.
 */
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

/** The view the engine would draw the game into; here an empty container. */
public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }
}
