package com.vivo.unionsdk.manifest;

/**
 * A meta-data entry that the app's manifest must carry; an empty value accepts any.
 */
public class ManifestMetaItem extends ComponentInfo {
    private final String value;

    public ManifestMetaItem(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
