/*
 * Stand-in for the Unity engine's host Activity (the engine can't be had here): an Activity that
 * holds a plain UnityPlayer view in mUnityPlayer, made when the activity is created.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/** Activity the game runs in; the stand-in only creates and shows the (empty) player view. */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
