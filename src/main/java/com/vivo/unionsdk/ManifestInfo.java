package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityEntry;
import com.vivo.unionsdk.manifest.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The components and meta-data declared in the app's own APK, by name.
 */
public class ManifestInfo {
    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ActivityEntry> receivers = new HashMap<>();
    private final Map<String, ComponentInfo> services = new HashMap<>();
    private final Map<String, ComponentInfo> providers = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityEntry entry) {
        activities.put(entry.getName(), entry);
    }

    /** Adds a receiver (the package parser keeps receivers as activities). */
    public void addSecondaryActivity(ActivityEntry entry) {
        receivers.put(entry.getName(), entry);
    }

    public void addService(ComponentInfo info) {
        services.put(info.getName(), info);
    }

    /** Adds a declared name that the checker looks up as a provider. */
    public void addName(ComponentInfo info) {
        providers.put(info.getName(), info);
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Map<String, ActivityEntry> getActivityMap() {
        return activities;
    }

    public Map<String, ActivityEntry> getReceiverMap() {
        return receivers;
    }

    public Map<String, ComponentInfo> getServiceMap() {
        return services;
    }

    public Map<String, ComponentInfo> getProviderMap() {
        return providers;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
