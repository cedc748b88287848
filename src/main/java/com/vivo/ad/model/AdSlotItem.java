package com.vivo.ad.model;

import java.io.Serializable;

public class AdSlotItem implements Serializable {
    public AdSlotItem(int size, String id, int weight) {
    }
}
