/*
 * A Runnable that captures a SplashAgent, an ad id, a session and a container at construction. Its
 * native run method uses these final values whenever a thread later executes it.
 */
package com.pelnelia.bridge;

import android.support.util.INkIH9jk;

import com.adsdk.core.AdContainer2;
import com.adsdk.core.AdSession2;

public class AdOpenTask implements Runnable {

    public final SplashAgent host;
    public final String adId;
    public final AdSession2 info;
    public final AdContainer2 request;

    static {
        INkIH9jk.classesInit0(25);
    }

    public AdOpenTask(SplashAgent host, String adId, AdSession2 info, AdContainer2 request) {
        this.host = host;
        this.adId = adId;
        this.info = info;
        this.request = request;
    }

    @Override
    public native void run();
}
