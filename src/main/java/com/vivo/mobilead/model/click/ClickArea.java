package com.vivo.mobilead.model.click;

/** The area of the reward page that a click hit, for the click report. */
public class ClickArea {
    /** The float layer's content. */
    public static final int FLOAT_LAYER_CONTENT = 4;
    /** A widget on the float layer. */
    public static final int FLOAT_LAYER_WIDGET = 5;

    /** The area (1: the ad's area, 2: its button, 3: the page, or one above). */
    public final int area;
    /** The area's name, as the page's parts give it; may be null. */
    public final String name;

    public ClickArea(int area, String name) {
        this.area = area;
        this.name = name;
    }

    /** Whether a click's area is set. */
    public static boolean isValid(int area) {
        return area > 0;
    }
}
