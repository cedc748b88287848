package ad.data;

import java.util.Arrays;

/**
 * The app-detail trace of an ad: its id and source, the related items, a label, extra text and
 * the page type.
 */
public class AdTrace {
    public String id;
    public String source;
    public String[] items;
    public String label;
    public String extra;
    public String type;

    @Override
    public String toString() {
        return "AdTrace{id=" + id + ", source=" + source + ", items=" + Arrays.toString(items)
                + ", label=" + label + ", extra=" + extra + ", type=" + type + "}";
    }
}
