/*
 * Probes once whether a class named by a string from StringDecoderA can be loaded and caches the
 * answer; PluginLoader.isPluginEnabled relies on it.
 */
package com.galbetec;

import crypto.StringDecoderA;

/**
 * 插件支持检查器
 */
public class PluginSupportChecker {
    public static volatile Boolean cachedResult;

    /**
     * 检查插件是否可用
     */
    public static boolean isPluginAvailable() {
        // Double-checked locking: the volatile field lets later callers skip the lock after the
        // first probe.
        if (cachedResult == null) {
            synchronized (PluginSupportChecker.class) {
                if (cachedResult == null) {
                    try {
                        Class.forName(StringDecoderA.decode(new byte[] {}, 102));
                        cachedResult = true;
                    } catch (ClassNotFoundException e) {
                        cachedResult = false;
                    }
                }
            }
        }
        return cachedResult;
    }
}
