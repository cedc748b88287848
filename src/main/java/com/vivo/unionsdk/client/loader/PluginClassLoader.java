/*
 * Loads classes from a dex path with one extra route to a second loader. When a fallback loader is
 * set, names starting with a fixed prefix go straight to it; all other names go through the normal
 * DexClassLoader lookup, and if that throws, the failure is logged and the name is retried through
 * the fallback loader.
 */
package com.vivo.unionsdk.client.loader;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class PluginClassLoader extends DexClassLoader {


    private ClassLoader fallbackLoader;


    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    /**
     * Without this, the prefix routing is skipped and every name goes through the normal lookup
     * first.
     */
    public void setFallbackLoader(ClassLoader fallbackLoader) {
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if ((fallbackLoader != null) && !TextUtils.isEmpty(name) && name.startsWith(StringDecryptor.decryptString(new byte[]{
        }, 29))) {
            return fallbackLoader.loadClass(name);
        }
        try {
            // Any Throwable is caught, not only ClassNotFoundException, so linkage errors also
            // lead to the fallback lookup.
            return super.loadClass(name, resolve);
        } catch (Throwable e) {
            String str = StringDecryptor.decryptString(new byte[]{
            }, 118) + name;
            LOG.d(StringDecoderB.decodeString(new byte[]{
            }, 191), str);
        }
        /**
         * 当前类加载器找不到，就从上层加载器开始找
         */
        return fallbackLoader.loadClass(name);
    }


}
