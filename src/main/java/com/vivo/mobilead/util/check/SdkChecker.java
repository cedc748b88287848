/*
 * A lazily created singleton whose runAllChecks runs the manifest, activity and meta-data checks
 * in that order. Each check throws IllegalStateException on failure, so the first failing check
 * stops the ones after it.
 */
package com.vivo.mobilead.util.check;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.VADLog;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * SDK集成验证管理类
 * 负责管理各种SDK集成验证检测
 */
public class SdkChecker {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile SdkChecker instance;

    private SdkChecker() {
    }

    public static SdkChecker getInstance() {
        if (instance == null) {
            synchronized (SdkChecker.class) {
                if (instance == null) {
                    instance = new SdkChecker();
                }
            }
        }
        return instance;
    }

    private void checkMetadata(Context context) {
        boolean result = false;
        int userId = -1;
        try {
            // Bundle.getInt returns 0 when the key is absent. A null metaData Bundle or a missing
            // application info throws instead and is caught below.
            userId = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(StringDecoderB.decryptString(new byte[]{}, 97),0);
            String tag = StringDecoderB.decryptString(new byte[]{}, 90);
            VADLog.i(tag, StringDecryptor.decryptString(new byte[]{}, 188)+ userId);
        } catch (Exception e) {
            // A read failure is only logged, and the value check below is skipped.
            result = true;
            VADLog.i(StringDecoderB.decryptString(new byte[]{}, 112), StringDecryptor.decryptString(new byte[]{}, 236));
        }
        if (!result) {
            // Only a value that was read and is not 6280 throws, and this includes the default 0
            // of an absent key.
            if (userId!=6280){
                VADLog.i(StringDecryptor.decryptString(new byte[]{}, 134),StringDecryptor.decryptString(new byte[]{}, 234));
                throw new IllegalStateException(StringDecoderB.decryptString(new byte[]{}, 30));
            }

        }
    }

    /**
     * 检测是否在manifest中注册Activity
     */
    public boolean isActivityRegistered(Context context) {
        // Returns true or throws, as ManifestChecker.checkActivity does.
        return ManifestChecker.checkActivity(context, StringDecryptor.decryptString(new byte[]{}, 186));
    }

    /**
     * 检测是否在manifest中申请或声明以下权限
     */
    public void checkManifest(Context context) {
        ManifestChecker.verifyManifest(context);
    }


    public void runAllChecks(Context context) {
        // 1. 检测是否在manifest中申请或声明以下权限
        checkManifest(context);
        // 2. 检测是否在manifest中注册各种组件
        isActivityRegistered(context);
        // 3. Metadata 输入有效性验证
        checkMetadata(context);
    }
}
