package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * What the SDK's manifest spec asks of the app: components it must declare, components and
 * resources it must not, and meta-data it must carry.
 */
public class ComponentSet {
    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    private final ArrayList<ActivityEntry> aliases = new ArrayList<>();
    private final ArrayList<ActivityEntry> receivers = new ArrayList<>();
    private final ArrayList<ComponentInfo> services = new ArrayList<>();
    private final ArrayList<ComponentInfo> providers = new ArrayList<>();
    private final ArrayList<ManifestMetaItem> metaItems = new ArrayList<>();
    private final ArrayList<String> drawableNames = new ArrayList<>();
    private final ArrayList<String> mipmapNames = new ArrayList<>();
    private final ArrayList<String> layoutNames = new ArrayList<>();

    /** An activity the app must declare. */
    public void addComponent(ActivityEntry entry) {
        activities.add(entry);
    }

    /** A service the app must declare. */
    public void addComponent(ComponentInfo info) {
        services.add(info);
    }

    /** An activity the app must not declare. */
    public void addExtraComponent(ActivityEntry entry) {
        aliases.add(entry);
    }

    /** A provider the app must not declare. */
    public void addExtraComponent(ComponentInfo info) {
        providers.add(info);
    }

    /** A receiver the app must not declare. */
    public void addActivityEntry(ActivityEntry entry) {
        receivers.add(entry);
    }

    public void addMetaItem(ManifestMetaItem item) {
        metaItems.add(item);
    }

    /** A drawable the app must not hold. */
    public void addName(String name) {
        drawableNames.add(name);
    }

    /** A mipmap the app must not hold. */
    public void addExtraName(String name) {
        mipmapNames.add(name);
    }

    /** A layout the app must not hold. */
    public void addOtherName(String name) {
        layoutNames.add(name);
    }

    public ArrayList<ActivityEntry> getActivities() {
        return activities;
    }

    public ArrayList<ActivityEntry> getAliases() {
        return aliases;
    }

    public ArrayList<ActivityEntry> getReceivers() {
        return receivers;
    }

    public ArrayList<ComponentInfo> getServices() {
        return services;
    }

    public ArrayList<ComponentInfo> getProviders() {
        return providers;
    }

    public ArrayList<ManifestMetaItem> getMetaItems() {
        return metaItems;
    }

    public ArrayList<String> getDrawableNames() {
        return drawableNames;
    }

    public ArrayList<String> getMipmapNames() {
        return mipmapNames;
    }

    public ArrayList<String> getLayoutNames() {
        return layoutNames;
    }
}
