/*
 * Color math on packed ARGB ints: sRGB relative luminance and contrast ratio, alpha compositing,
 * HSL conversion, and a search for the lowest foreground alpha that still meets a contrast target.
 * That search calls contrastRatio repeatedly through setAlpha.
 */
package com.vivo.mobilead.util.color;

import android.graphics.Color;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ColorUtils2 {
    public static double relativeLuminance(int color) {
        final double r = Color.red(color) / 255.0;
        // Each sRGB channel is linearized, by a plain divide below 0.03928 and by the 2.4 power
        // curve above it. White gives 1.0 and black gives 0.
        final double R = r < 0.03928 ? r / 12.92 : Math.pow((r + 0.055) / 1.055, 2.4);
        final double g = Color.green(color) / 255.0;
        final double G = g < 0.03928 ? g / 12.92 : Math.pow((g + 0.055) / 1.055, 2.4);
        final double b = Color.blue(color) / 255.0;
        final double B = b < 0.03928 ? b / 12.92 : Math.pow((b + 0.055) / 1.055, 2.4);

        return (0.2126 * R + 0.7152 * G + 0.0722 * B);
    }

    public static double contrastRatio(int foreground, int background) {
        // The background must be opaque. A translucent foreground is first blended over it, so the
        // ratio reflects the color actually shown.
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException(StringDecryptor.decryptString(new byte[]{}, 82));
        }
//        表示前景透明度的int属性定义
        if (Color.alpha(foreground) < 255) {
            foreground = compositeColors(foreground, background);
        }

//        最终（前景色）亮度
        double luminance1 = relativeLuminance(foreground) + 0.05;
//        背景色亮度
        double luminance2 = relativeLuminance(background) + 0.05;
// 保持较亮的，较暗的：确保比例始终大于1.0
        return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
    }

    private static float clamp(float v, float min, float max) {
        if (v < min) {
            return min;
        }
        if (v > max) {
            return max;
        }
        return v;
    }

    public static int findMinAlphaForContrast(int fg, int bg, float minContrastRatio) {
        if (Color.alpha(bg) != 255) {
            throw new IllegalArgumentException(StringDecoderB.decryptString(new byte[]{}, 213));
        }

        fg = setAlpha(fg, 255);
        double currentRatio = contrastRatio(fg, bg);
        // If even the fully opaque foreground misses the target, no alpha can reach it, so the
        // method returns -1.
        if (currentRatio < minContrastRatio) {
            return -1;
        }

        final int maxIterations = 10;
        final int minAlphaSearchPrecision = 10;


        int minAlpha = 0;
        int maxAlpha = 255;

        int numIterations = 0;
        // A binary search over alpha. The range halves each step, so about five steps bring it to
        // 10 or less, before the iteration cap is reached.
        while (numIterations <= maxIterations &&
                (maxAlpha - minAlpha) > minAlphaSearchPrecision) {
            final int testAlpha = (minAlpha + maxAlpha) / 2;

            currentRatio = ColorUtils2.contrastRatio(setAlpha(fg, testAlpha), bg);
            if (currentRatio < minContrastRatio) {
                minAlpha = testAlpha;
            } else {
                maxAlpha = testAlpha;
            }

            numIterations++;
        }
        // maxAlpha is the lowest tested alpha that met the ratio, or 255. The result can be up to
        // 10 above the true minimum.
        return maxAlpha;
    }

    private static int blendComponent(int componentA, int alphaA, int componentB, int alphaB, int a) {
        // a is 0 only when both colors are fully transparent, and this check avoids dividing by
        // zero.
        if (a == 0) return 0;
        return ((0xFF * componentA * alphaA) +
                (componentB * alphaB * (0xFF - alphaA))) /
                (a * 0xFF);
    }

    public static void rgbToHsl(int r, int g, int b, float[] outHsl) {
        final float rf = r / 255f;
        final float gf = g / 255f;
        final float bf = b / 255f;
        final float max = Math.max(rf, Math.max(gf, bf));
        final float min = Math.min(rf, Math.min(gf, bf));
        final float deltaMaxMin = max - min;
        float h;
        float s;
        float l = (max + min) / 2f;
        if (max == min) {
            h = s = 0f;
        } else {
            if (max == rf) {
                // % keeps the sign, so hue is negative here when green is below blue. The step
                // below shifts it into 0 to 360.
                h = ((gf - bf) / deltaMaxMin) % 6f;
            } else if (max == gf) {
                h = ((bf - rf) / deltaMaxMin) + 2f;
            } else {
                h = ((rf - gf) / deltaMaxMin) + 4f;
            }
            // For example, pure red gives l 0.5, s 1 and h 0, while any gray takes the branch
            // above with h and s 0.
            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }
        outHsl[0] = clamp(h, 0f, 360f);
        outHsl[1] = clamp(s, 0f, 1f);
        outHsl[2] = clamp(l, 0f, 1f);
    }


    public static void colorToHsl(int color, float[] outHsl) {
        rgbToHsl(Color.red(color), Color.green(color), Color.blue(color), outHsl);
    }

    private static int compositeAlpha(int foregroundAlpha, int backgroundAlpha) {
        // If either alpha is 255, the result is 255.
        return 0xFF - (((0xFF - backgroundAlpha) * (0xFF - foregroundAlpha)) / 0xFF);
    }

    public static int compositeColors(int fg, int bg) {
        final int bgAlpha = Color.alpha(bg);
        final int fgAlpha = Color.alpha(fg);
        // For example, red 255 at alpha 128 over opaque black gives a = 255 and red = 255*255*128
        // / (255*255) = 128.
        final int a = compositeAlpha(fgAlpha, bgAlpha);

        final int r = blendComponent(Color.red(fg), fgAlpha,
                Color.red(bg), bgAlpha, a);
        final int g = blendComponent(Color.green(fg), fgAlpha,
                Color.green(bg), bgAlpha, a);
        final int b = blendComponent(Color.blue(fg), fgAlpha,
                Color.blue(bg), bgAlpha, a);

        return Color.argb(a, r, g, b);
    }

    public static int setAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException(StringDecryptor.decryptString(new byte[]{}, 70));
        }
        // Keeps the RGB bits and replaces the top byte with alpha.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
