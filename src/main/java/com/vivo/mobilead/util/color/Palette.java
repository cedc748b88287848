package com.vivo.mobilead.util.color;

/** The colour types that {@link ColorQuantizer} works with. */
public final class Palette {

    private Palette() {
    }

    /** Decides whether a colour may be part of the palette. */
    public interface ColorFilter2 {
        /** Whether the colour (ARGB, and its HSL) is allowed. */
        boolean isAllowed(int rgb, float[] hsl);
    }

    /** One colour of an image and how many of the image's pixels have it. */
    public static final class Swatch {
        private final int rgb;
        private final int population;
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }

        /** The colour's hue, saturation and lightness. */
        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                ColorUtils2.colorToHsl(rgb, hsl);
            }
            return hsl;
        }
    }
}
