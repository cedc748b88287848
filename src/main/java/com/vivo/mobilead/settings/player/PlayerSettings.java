package com.vivo.mobilead.settings.player;

import com.vivo.google.android.exoplayer3.extend.VideoConstant;

/** The SDK's video player settings: the kind of player that plays the ads (reported with their plays). */
public class PlayerSettings {
    /** The player in use: Android's own. */
    public static VideoConstant.PlayerType playerType = VideoConstant.PlayerType.ANDROID;
}
