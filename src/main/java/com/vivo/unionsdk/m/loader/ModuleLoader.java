/*
 * Turns selected entries of a string map into running modules. Each entry whose key has the module
 * prefix names a class, which is loaded by reflection, built through its no-argument constructor
 * and added to the shared ModuleRegistry. Only after the whole map has been scanned does the
 * registry start its modules, so every registration comes before any start call. A class that
 * cannot be loaded, built or cast is logged and reported, and the scan goes on with the next
 * entry.
 */
package com.vivo.unionsdk.m.loader;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecoderA;
import app.crypto.StringDecoderB;

public class ModuleLoader {

    // Entries whose key carries the module prefix hold a module class name that is instantiated by reflection and registered.
    public static void loadModules(Context context, Map<String, String> dataMap) {
        Iterator<String> iterator = dataMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoderB.decode(new byte[]{}, 215))) {
                String moduleClassName = dataMap.get(key);
                if (!TextUtils.isEmpty(moduleClassName)) {
                    try {
                        Class<?> clazz = Class.forName(moduleClassName);
                        // newInstance needs an accessible no-argument constructor. If the class
                        // does not implement Module, the cast throws ClassCastException, which the
                        // catch below handles like any other load failure.
                        Module module = (Module) clazz.newInstance();
                        ModuleRegistry.getInstance().addModule(module);
                    } catch (Exception e) {
                        String msg = StringDecoderB.decode(new byte[]{}, 76) + moduleClassName + StringDecoderB.decode(new byte[]{}, 11);
                        LOG.e(StringDecoderA.decode(new byte[]{}, 40), msg, e);
                        ExceptionReporter.getInstance().report(e, false);
                    }
                }
            }
        }
        // This runs even when no key matched, and it then starts whatever the registry already
        // held.
        ModuleRegistry.getInstance().startModules(context);
    }
}
