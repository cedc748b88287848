package com.vivo.adloadsdk.loader;

import java.util.ArrayList;
import java.util.List;

import dalvik.system.DexClassLoader;

/**
 * The plugin's class loader. Classes whose names start with an allowed prefix are looked up in
 * the plugin first; all others come from the host first, as usual.
 */
public class PluginClassLoader extends DexClassLoader {
    private final List<String> allowedPrefixes = new ArrayList<>();

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setAllowedPrefixes(List<String> prefixes) {
        allowedPrefixes.clear();
        allowedPrefixes.addAll(prefixes);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : allowedPrefixes) {
            if (name.startsWith(prefix)) {
                Class<?> clazz = findLoadedClass(name);
                if (clazz != null) {
                    return clazz;
                }
                try {
                    return findClass(name);
                } catch (ClassNotFoundException e) {
                    break;
                }
            }
        }
        return super.loadClass(name, resolve);
    }
}
