/*
 * Singleton store for anti-cheat parameters: check interval, last check time, device token,
 * session key, mode and session id, kept in a shared-preferences file. Each getter returns the
 * in-memory field when it holds a value and otherwise reads storage once and caches the result;
 * each setter updates the field and writes through when storage is available. isCheckDue compares
 * the time since the last check with the interval, and requestParamsIfDue uses it to decide
 * whether to start an AntiCheatClient, whose callback writes its results back here.
 */
package com.vivo.mobilead.anticheat;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.spmanager.BaseSharePreference;
import com.vivo.mobilead.manager.GalbeTecHelper;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

/**
 * 反作弊参数存储类
 *
 */
public class AntiCheatPrefs extends BaseSharePreference {
    /**
     * Starts at 300 seconds in memory, so getIntervalSeconds reads storage only when this is zero
     * or negative.
     */
    private long intervalSeconds = 300;
    /**
     * Zero means not yet loaded from storage.
     */
    private long lastCheckTime;
    private String deviceToken;
    private String sessionKey;
    /**
     * -1 means not yet loaded from storage.
     */
    private int mode = -1;
    private String sessionId;
    private static volatile AntiCheatPrefs instance;

    /**
     * Without a context init is skipped; every accessor checks getSharedPreferences() for null and
     * then falls back to in-memory values or defaults.
     */
    private AntiCheatPrefs() {
        Context context = GalbeTecHelper.from().getContext();
        if (context != null) {
            init(context, StringDecryptor.decryptString(new byte[]{}, 124), true);
        }
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static AntiCheatPrefs getInstance() {
        if (instance == null) {
            synchronized (AntiCheatPrefs.class) {
                if (instance == null) {
                    instance = new AntiCheatPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * 设置最小间隔值
     */
    public void setIntervalSeconds(long intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
        // The in-memory value is kept even when there is no storage to write to.
        if (getSharedPreferences() == null) {
            return;
        }
        putLong(StringDecryptor.decryptString(new byte[]{}, 67), intervalSeconds);
    }

    /**
     * 间隔值
     */
    private long getIntervalSeconds() {
        if (this.intervalSeconds > 0) return this.intervalSeconds;
        if (getSharedPreferences() == null) {
            return 0;
        }
        // A stored default of 0 makes isCheckDue true on every call, since elapsed time is never
        // negative.
        this.intervalSeconds = getLong(StringDecryptor.decryptString(new byte[]{}, 97), 0);
        return intervalSeconds;
    }

    /**
     * 最近一次校验的时间
     */
    public long getLastCheckTime() {
        if (this.lastCheckTime > 0) return this.lastCheckTime;
        if (getSharedPreferences() == null) {
            return 0;
        }
        this.lastCheckTime = getLong(StringDecryptor.decryptString(new byte[]{}, 62), 0);
        return lastCheckTime;
    }

    public void markChecked() {
        // Wall-clock milliseconds, the same unit isCheckDue works in.
        this.lastCheckTime = System.currentTimeMillis();
        if (getSharedPreferences() == null) {
            return;
        }
        putLong(StringDecryptor.decryptString(new byte[]{}, 234), lastCheckTime);
    }

    public String getDeviceToken() {
        // An empty string counts as unloaded, so an empty value is read again from storage on
        // every call.
        if (!TextUtils.isEmpty(this.deviceToken)) {
            return deviceToken;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        this.deviceToken = getString(StringDecoderB.decryptString(new byte[]{}, 112), "");
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        if (getSharedPreferences() == null) {
            return;
        }
        // A null or empty token is kept in memory but not written, so a later getDeviceToken finds
        // the field empty and returns the previously stored token.
        if (!TextUtils.isEmpty(deviceToken)) {
            putString(StringDecryptor.decryptString(new byte[]{}, 37), deviceToken);
        }
    }

    public String getSessionKey() {
        if (!TextUtils.isEmpty(sessionKey)) {
            return sessionKey;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        this.sessionKey = getString(StringDecoderB.decryptString(new byte[]{}, 6), "");
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        if (getSharedPreferences() == null) {
            return;
        }
        // Same rule as the device token: empty keys are not persisted.
        if (!TextUtils.isEmpty(sessionKey)) {
            putString(StringDecoderB.decryptString(new byte[]{}, 242), sessionKey);
        }
    }

    public String getSessionId() {
        if (!TextUtils.isEmpty(sessionId)) {
            return sessionId;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        // When nothing is stored, the fallback is a fixed value rather than an empty string.
        this.sessionId = getString(StringDecoderB.decryptString(new byte[]{}, 132), StringDecoderB.decryptString(new byte[]{}, 234));
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        if (getSharedPreferences() == null) {
            return;
        }
        if (!TextUtils.isEmpty(sessionId)) {
            putString(StringDecoderB.decryptString(new byte[]{}, 58), sessionId);
        }
    }

    /**
     * 绑定反作弊服务获取参数
     */
    public void requestParams() {
        // Binds without checking the interval; each call makes a new client with its own bound
        // flag, so repeated calls can open separate bindings.
        AntiCheatClient client = new AntiCheatClient(GalbeTecHelper.from().getContext());
        client.bind();
    }

    /**
     * 间隔已到时绑定反作弊服务获取参数
     */
    public void requestParamsIfDue() {
        if (isCheckDue()) {
            AntiCheatClient client = new AntiCheatClient(GalbeTecHelper.from().getContext());
            client.bind();
        }
    }

    public int getMode() {
        // Mode defaults to 1 both when storage is missing and when nothing is stored.
        if (this.mode != -1) return this.mode;
        if (getSharedPreferences() == null) {
            return 1;
        }
        this.mode = getInt(StringDecoderB.decryptString(new byte[]{}, 71), 1);
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (getSharedPreferences() == null) {
            return;
        }
        putInt(StringDecryptor.decryptString(new byte[]{}, 70), mode);
    }

    /**
     * 距上次校验是否已超过间隔
     */
    public boolean isCheckDue() {
        // With an interval of 300 s the threshold is 300000 ms; after a check at time T, this
        // turns true once now reaches T + 300000. A last check time of 0 makes it true at once.
        return System.currentTimeMillis() - getLastCheckTime() >= (getIntervalSeconds() * 1000L);
    }

}
