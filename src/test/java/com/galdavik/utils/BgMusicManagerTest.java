package com.galdavik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.config2.AdHost;
import app.device.MmkvStore;

@RunWith(RobolectricTestRunner.class)
public class BgMusicManagerTest {

    /**
     * The music switch turns playing music off and paused music on, telling its caller which and
     * keeping the choice; leaving the game then pauses the music only while the choice is on.
     */
    @Test
    public void switchTogglesMusicAndKeepsTheChoice() {
        AdHost.getInstance().init(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MusicPlayer player = MusicPlayer.getInstance(game);
        player.resumeBackgroundMusic();
        List<Boolean> told = new ArrayList<>();

        BgMusicManager.openMusicSw(told::add);
        assertTrue(player.ismIsPaused());
        BgMusicManager.openMusicSw(told::add);
        assertEquals(List.of(false, true), told);
        assertEquals(false, player.ismIsPaused());
        // The keys are hidden strings: their stand-in gives each as "" (the hex of no bytes).
        assertTrue(MmkvStore.getBoolean("", false));

        BgMusicManager.onPause();
        assertTrue(player.ismIsPaused());
    }
}
