/*
 * Starts, toggles and follows the lifecycle of background music, gated by a remote config string
 * and by flags stored in MmkvStore. initMusic starts playback after a delay, openMusicSw switches
 * it from the UI thread, and onResume/onPause resume or pause only when a stored flag reads true.
 */
package com.galdavik.utils;

import app.image.MainThread;
import app.device.MmkvStore;

import ads.AdManager;
import app.config2.AdHost;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class BgMusicManager {

    /**
     * Receives the new state, true when music is being turned on, before the player itself is
     * changed.
     */
    public interface MusicCallback {
        void onMusic(boolean on);
    }

    /**
     * Process-wide, so only the first onResume after the class loads takes the delayed path.
     */
    private static boolean isfirst = true;
    /**
     * Scans only the top level of assets for an exact name match; an IOException is printed and
     * treated as not found.
     */
    private static boolean checkIfBgmExists(Context context) {
        AssetManager assetManager = context.getAssets();
        try {
            String[] list = assetManager.list("");
            for (String fileName : list) {
                if (fileName.equals(StringDecoderB.decryptString(new byte[]{}, 74))) {
                    return true;
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }

        return false;
    }
    private final static String KEY_PLAY_MUSIC = StringDecoderB.decryptString(new byte[]{}, 151);
    private final static String KEY_OPEN_MUSIC = StringDecoderB.decryptString(new byte[]{}, 231);
    private static final String MUSIC_FILE_NAME = StringDecoderB.decryptString(new byte[]{}, 31);
    public static void initMusic() {
        if(!openBgMusic()){
            return;
        }
        // The asset check, playback and stored flag all happen only after this 2500 ms delay, and
        // only when the asset is present.
        MainThread.postDelayed3(new Runnable() {
            @Override
            public void run() {
                Context context = AdHost.getInstance().getContext();
                if(checkIfBgmExists(context)) {
                    MusicPlayer.getInstance(context).playBackgroundMusic(StringDecryptor.decryptString(new byte[]{}, 31), true);
                    MmkvStore.putBoolean(StringDecoderB.decryptString(new byte[]{}, 147),true);
                }
            }
        },2500L);
    }

    public static void openMusicSw(MusicCallback callback){
        Activity activity= AdHost.getInstance().getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A paused player is read as switched off, so this branch turns music on; any
                // other state turns it off.
                if(MusicPlayer.getInstance(activity).ismIsPaused()){
                    //from close to open
                    callback.onMusic(true);
                    MusicPlayer.getInstance(activity).resumeBackgroundMusic();
                    MmkvStore.putBoolean(StringDecryptor.decryptString(new byte[]{}, 130),true);
                }else{
                    //from open to close
                    callback.onMusic(false);
                    MusicPlayer.getInstance(activity).pauseBackgroundMusic();
                    MmkvStore.putBoolean(StringDecryptor.decryptString(new byte[]{}, 210),false);
                }
            }
        });
    }

    public static void onResume() {
        if(isfirst){
            // On the first resume the stored flag is checked after 10000 ms rather than at once;
            // isfirst is cleared immediately, so resumes during that wait go straight to the else
            // branch.
            MainThread.postDelayed3(new Runnable() {
                @Override
                public void run() {
                    if(MmkvStore.getBoolean(StringDecryptor.decryptString(new byte[]{}, 0),false)) {
                        MusicPlayer.getInstance(AdHost.getInstance().getActivity()).resumeBackgroundMusic();
                    }
                }
            },10000L);
            isfirst = false;
        }else{
            if(MmkvStore.getBoolean(StringDecryptor.decryptString(new byte[]{}, 239),false)) {
                MusicPlayer.getInstance(AdHost.getInstance().getActivity()).resumeBackgroundMusic();
            }
        }
    }

    public static void onPause() {

        // A missing flag reads false, so music is left alone unless a true value was stored.
        if(MmkvStore.getBoolean(StringDecryptor.decryptString(new byte[]{}, 232),false)) {
            MusicPlayer.getInstance(AdHost.getInstance().getActivity()).pauseBackgroundMusic();
        }

    }

    public static boolean openBgMusic() {
        String config = AdManager.getInstance().getStringExtra(StringDecoderB.decryptString(new byte[]{}, 31));
        // Null or empty config disables music; otherwise it must equal the decoded value ignoring
        // case.
        if(TextUtils.isEmpty(config))return false;
        return config.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 201));
    }
}
