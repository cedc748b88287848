/*
 * Holds a weight, a rank and a label from JSON, and orders items by rank alone so that sorting
 * puts the lowest rank first.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class RankedItem implements Comparable<RankedItem>, Serializable {

    private int weight;
    private int rank;
    private String label;

    public RankedItem(JSONObject jsonObject) {
        weight = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 107), jsonObject);
        rank = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 218), jsonObject);
        label = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 148), jsonObject);
    }

    public int getRank() {
        return rank;
    }

    /**
     * Subtracts the ranks, so ranks 2 and 5 give -3 and this item sorts first; equal ranks compare
     * as 0 whatever the weight or label, so a stable sort keeps their input order.
     */
    @Override
    public int compareTo(RankedItem o) {
        return this.getRank() - o.getRank();
    }

    public int getWeight() {
        return weight;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return StringDecoderB.decryptString(new byte[]{}, 249) + weight + StringDecryptor.decryptString(new byte[]{}, 47) + rank + '\'' + StringDecoderB.decryptString(new byte[]{}, 146) + label + '\'' + '}';
    }
}
