/*
 * Process-wide holder of Module instances. A lazily created singleton keeps them in insertion
 * order: addModule appends to the list and startModules calls start on each module in that order.
 * No method removes entries, so the list only grows.
 */
package com.vivo.unionsdk.m.loader;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.crypto.StringDecoderB;

public class ModuleRegistry {
    private List<Module> modules = new ArrayList();

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created then, and the JVM's class initialization ensures it is created only once.
     */
    public static class InstanceHolder {
        private static final ModuleRegistry INSTANCE = new ModuleRegistry();

        public static ModuleRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static ModuleRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    private ModuleRegistry() {
    }

    /**
     * Duplicates are not checked, so adding the same module twice makes it start twice.
     */
    public void addModule(Module module) {
        this.modules.add(module);
    }

    // A failing module is logged and reported without stopping the remaining ones.
    public void startModules(Context context) {
        // Modules are never removed, so each call starts every module registered so far, including
        // modules that earlier calls already started.
        Iterator<Module> it = this.modules.iterator();
        while (it.hasNext()) {
            Module module = it.next();
            try {
                module.start(context);
            } catch (Throwable e) {
                LOG.e(StringDecoderB.decode(new byte[]{}, 103), StringDecoderB.decode(new byte[]{}, 26), e);
                ExceptionReporter.getInstance().report(e, false);
            }
        }
    }

    /**
     * Returns the backing list itself, so any change a caller makes alters what later startModules
     * calls iterate.
     */
    public List<Module> getModules() {
        return this.modules;
    }
}
