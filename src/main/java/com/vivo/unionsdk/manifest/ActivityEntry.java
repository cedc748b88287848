/*
 * Holds one declared activity: the name kept by the parent constructor, a theme resource value and
 * the intent filters attached to it, and renders the name and filters as text. A reader sets the
 * theme first and then adds the filters one at a time.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import java.util.ArrayList;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ActivityEntry extends ComponentInfo {
    private ArrayList<IntentFilter> intentFilters = new ArrayList();
    private int theme;

    public ActivityEntry(String name) {
        super(name);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(StringDecoderB.decode(new byte[]{}, 18));
        sb.append(getName());
        sb.append(StringDecryptor.decode(new byte[]{}, 160));
        sb.append(this.intentFilters);
        sb.append(StringDecryptor.decode(new byte[]{}, 228));
        return sb.toString();
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    /**
     * Null filters are dropped, so the list never holds a null entry.
     */
    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }

    /**
     * The live list is returned, so a caller that changes it changes this entry.
     */
    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }
}
