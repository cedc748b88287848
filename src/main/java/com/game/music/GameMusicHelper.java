/*
 * Ties background music to one game activity. init checks the environment name, shows a floating
 * window, starts the music and registers lifecycle callbacks on the application that AdHost holds.
 * On each activity pause or resume, the callbacks pause or resume the music only if
 * BgMusicManager.openBgMusic() returns true and the activity's class name equals the one
 * GameActivityResolver returns for the current ad unit id. The isInit flag makes setup run at most
 * once per instance, and a skipped environment leaves it false so a later call checks again.
 */
package com.game.music;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdavik.utils.BgMusicManager;
import com.galdavik.utils.PopWindowHelper;
import com.core.CoreManager;

import ads.AdManager;
import app.config2.AdHost;
import crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.device.NativeLogger;

import resolver.GameActivityResolver;

public class GameMusicHelper {
    private static String TAG = StringDecryptor.decryptString(new byte[]{}, 211);
    private boolean isInit = false;

    // Compares the given activity with the activity class resolved for the game
    private boolean isGameActivity(Activity context) {
        String adUnitId = AdManager.getInstance().getAdUnitId();
        String name = GameActivityResolver.getInstance().resolveActivity(adUnitId);
        String wharParent = context.getClass().getName();
        NativeLogger.log(TAG, StringDecryptor.decryptString(new byte[]{}, 116) + adUnitId + StringDecryptor.decryptString(new byte[]{}, 2) + name +  StringDecryptor.decryptString(new byte[]{}, 17) + wharParent);
        // Compares exact fully qualified class names, so a subclass of the game activity gives
        // false.
        return name.equals(wharParent);
    }

    private void registerLife() {
        Application application = AdHost.getInstance().getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                NativeLogger.log(TAG, StringDecryptor.decryptString(new byte[]{}, 131) );
                // openBgMusic() is checked first, so the resolver lookup runs only when it returns
                // true; this callback fires for every activity in the application.
                if (BgMusicManager.openBgMusic() && isGameActivity(activity)) {
                    BgMusicManager.onPause();
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                NativeLogger.log(TAG, StringDecryptor.decryptString(new byte[]{}, 64));
                // Nested form of the same test as in onActivityPaused: music on, then game
                // activity.
                if (BgMusicManager.openBgMusic()) {
                    if (isGameActivity(activity)) {
                        BgMusicManager.onResume();
                    }
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    public void init(Context context) {
        if (isInit) {
            return;
        }
        NativeLogger.log(TAG, StringDecryptor.decryptString(new byte[]{}, 18) + context);
        // Lowercasing makes the test ignore the environment name's case, but the string it is
        // tested against must itself be lowercase to match.
        String environment = CoreManager.getEnvironmentName().toLowerCase();
        // Initialization is skipped when the environment name contains the excluded value
        if (environment.contains(StringDecryptor.decryptString(new byte[]{}, 89))) {
            NativeLogger.log(TAG, StringDecoderB.decryptString(new byte[]{}, 138));
            return;
        }
        // Set only after the environment check passes, so a skipped call can be retried; setting
        // it before registerLife also stops a second call from registering a second set of
        // callbacks.
        isInit = true;
        PopWindowHelper.showFloat();

        BgMusicManager.initMusic();
        // Registered after initMusic, so no resume callback from this instance reaches
        // BgMusicManager.onResume before the music is initialized.
        registerLife();
    }
}
