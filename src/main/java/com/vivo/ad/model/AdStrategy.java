package com.vivo.ad.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An ad slot's list of loading strategies, with the one in use. */
public class AdStrategy implements Serializable {

    private final List<StrategyItem> items = new ArrayList<>();
    private int index;

    public List<StrategyItem> getItems() {
        return items;
    }

    /** The strategy in use, or null when the index is out of the list. */
    public StrategyItem getItem() {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
