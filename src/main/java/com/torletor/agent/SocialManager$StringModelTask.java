/*
 * Runnable that, unlike the other task classes here, keeps the SocialManager itself, together with
 * a key string and one SocialApi agent, all fixed at construction for its native run.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import com.sdk.core.social.SocialApi;

public class SocialManager$StringModelTask implements Runnable {
    public final SocialApi agent;
    public final SocialManager manager;
    public final String key;

    static {
        INkIH9jk.classesInit0(177);
    }

    public SocialManager$StringModelTask(SocialManager manager, String key, SocialApi agent) {
        this.manager = manager;
        this.key = key;
        this.agent = agent;
    }

    @Override
    public native void run();
}
