/*
 * Reduces an image's pixels to a small list of Palette.Swatch values by median cut. The
 * constructor quantizes each pixel to 15-bit RGB, counts those indices in a histogram and zeroes
 * the colors the filters reject. It then keeps the surviving indices in colors. If they fit within
 * maxColors, each one becomes a swatch. Otherwise a single ColorBox spanning all of colors is
 * split again and again at its pixel median, largest volume first. The weighted average of each
 * final box becomes a swatch. Boxes share the colors array and reorder it in place, each within
 * its own index range.
 */
package com.vivo.mobilead.util.color;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import app.crypto.StringDecryptor;

public final class ColorQuantizer {
    /**
     * 比较两个色框体积，并返回两个色框体积差值。
     */
    private static final Comparator<ColorBox> VOLUME_COMPARATOR = new Comparator<ColorBox>() {
        @Override
        public int compare(ColorBox b1, ColorBox b2) {
            // The order is reversed so the PriorityQueue polls the largest-volume box first.
            // Volumes are at most 32*32*32, so the subtraction cannot overflow.
            return b2.getVolume() - b1.getVolume();
        }
    };
    /**
     * A scratch HSL buffer that isFilteredPacked overwrites for each color it tests.
     */
    private final float[] hsl = new float[3];
    final Palette.ColorFilter2[] filters;
    /**
     * Holds the pixel count per 15-bit color index. Filtered colors are set to 0 so they count as
     * absent.
     */
    final int[] histogram;
    /**
     * Holds the distinct surviving indices, in ascending order at first. findMedianCutIndex later
     * re-sorts sub-ranges of it in place.
     */
    final int[] colors;
    final List<Palette.Swatch> swatches;

    /**
     * @param pixels 位填充的数组
     */
    public ColorQuantizer(int[] pixels, int maxColors, Palette.ColorFilter2[] filters) {
        this.filters = filters;
        //颜色索引的直方图（数量较少）
        histogram = new int[1 << (3 * rgbBitsRepresented)];
        int index;
        for (int i = 0; i < pixels.length; i++) {
            //从像素中提取颜色的5bit每种颜色的索引
            index = toQuantizedIndex(pixels[i]);
            // The caller's pixels array is overwritten with quantized indices, so the input image
            // data is not kept.
            pixels[i] = index;
            // 颜色：是/否 计数
            histogram[index]++;
        }
        //计算出现过的不同颜色的数量
        int distinctColors = 0;
        for (int color = 0; color < histogram.length; color++) {
            // Filters run once per distinct color, not once per pixel. Zeroing a rejected color's
            // count makes the next test skip it.
            if (histogram[color] > 0 && isFilteredPacked(color)) {
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                distinctColors++;
            }
        }
        //现在生成包含不同颜色的数组
        colors = new int[distinctColors];
        int distinctColorIndex = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                colors[distinctColorIndex++] = color;
            }
        }

        // With few enough colors, each becomes a swatch with its exact pixel count. The filters
        // were already applied during the histogram pass.
        if (distinctColors <= maxColors) {
            swatches = new ArrayList<>();
            for (int color : colors) {
                swatches.add(new Palette.Swatch(toArgb(color), histogram[color]));
            }
        } else {
            swatches = quantize(maxColors);
        }
    }

    /**
     * Unpacks a 15-bit index into an opaque color. For example, index 31760 (r 31, g 0, b 16)
     * gives rgb(248, 0, 128).
     */
    private static int toArgb(int c) {
        int rComponent = extractRed(c);
        int gComponent = extractGreen(c);
        int bComponent = extractBlue(c);
        return expandRgb555(rComponent, gComponent, bComponent);
    }

    /**
     * Each 5-bit channel is shifted left by 3, so the maximum 31 maps to 248, not 255.
     */
    public static int expandRgb555(int r, int g, int b) {
        return Color.rgb(scaleChannel(r, rgbBitsRepresented, rgbBits),
                scaleChannel(g, rgbBitsRepresented, rgbBits),
                scaleChannel(b, rgbBitsRepresented, rgbBits));
    }

    private List<Palette.Swatch> createSwatches(Collection<ColorBox> colorBoxes) {
        final int size = colorBoxes.size();
        final List<Palette.Swatch> swatches = new ArrayList<>(size);
        for (ColorBox vBox : colorBoxes) {
            Palette.Swatch swatch = vBox.average();
            // An average can be a color the filters reject even when every member color passed, so
            // each swatch is tested again.
            if (!isSwatchFiltered(swatch)) {
                swatches.add(swatch);
            }
        }
        return swatches;
    }

    private void splitBoxes(PriorityQueue<ColorBox> queue, final int maxSize) {
        // Stops when the queue holds maxSize boxes, when it is empty, or when the box with the
        // largest volume has only one color.
        while (queue.size() < maxSize) {
            ColorBox colorBox = queue.poll();
            if (colorBox != null && colorBox.canSplit()) {
                // First split the box, and offer the result
                queue.offer(colorBox.splitBox());
                // Then offer the box back
                queue.offer(colorBox);
            } else {
                return;
            }
        }
    }

    /**
     * Swaps channels of the packed colors in indices start to end inclusive, so the axis chosen by
     * findLongestAxis sits in the top bits and leads an integer sort. -1 swaps red and blue, -2
     * swaps red and green, and other values, including -3 for red, change nothing. Each swap
     * undoes itself, so a second call restores the values.
     */
    public static void rotateChannels(int[] colorComponents, int operation, int start, int end) {
        switch (operation) {
            case -1: {
                int rValue;
                int gValue;
                int bValue;
                int generatedColor;
                for (int i = start; i <= end; i++) {
                    //旋转通道，使其具有新的顺序
                    rValue = extractBlue(colorComponents[i]);
                    gValue = extractGreen(colorComponents[i]);
                    bValue = extractRed(colorComponents[i]);
                    generatedColor = rValue << 10;
                    generatedColor += gValue << 5;
                    generatedColor += bValue;
                    colorComponents[i] = generatedColor;
                }
                break;
            }

            case -2: {
                int rValue;
                int gValue;
                int bValue;
                int generatedColor;
                for (int i = start; i <= end; i++) {
                    rValue = extractGreen(colorComponents[i]);
                    gValue = extractRed(colorComponents[i]);
                    bValue = extractBlue(colorComponents[i]);
                    generatedColor = rValue << 10;
                    generatedColor += gValue << 5;
                    generatedColor += bValue;
                    colorComponents[i] = generatedColor;
                }
                break;
            }

            default:
                break;

        }
    }

    private boolean isFiltered(int argb, float[] hsl) {
        // With no filters, nothing is filtered. Otherwise the first filter that rejects the color
        // decides.
        if (filters != null && filters.length > 0) {
            for (int filterCount = filters.length, i = 0; i < filterCount; i++) {
                if (!filters[i].isAllowed(argb, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSwatchFiltered(Palette.Swatch swatch) {
        return isFiltered(swatch.getRgb(), swatch.getHsl());
    }

    private static final int rgbBits = 8;
    private static final int rgbBitsRepresented = 5;

    /**
     * Keeps the top 5 bits of each 8-bit channel and packs them as red<<10 | green<<5 | blue. For
     * example, red 255, green 0 and blue 128 give 31<<10 | 16 = 31760.
     */
    private static int toQuantizedIndex(int argb) {
        int redBits = scaleChannel(Color.red(argb), rgbBits, rgbBitsRepresented);
        int greenBits = scaleChannel(Color.green(argb), rgbBits, rgbBitsRepresented);
        int blueBits = scaleChannel(Color.blue(argb), rgbBits, rgbBitsRepresented);
        return (redBits << rgbBitsRepresented * 2)
                | (greenBits << rgbBitsRepresented)
                | blueBits;
    }

    /**
     * Shifts left to widen and right to narrow, then masks to newBits. For example, 200 from 8 to
     * 5 bits is 200>>3 = 25, and 25 back to 8 bits is 200, so the low 3 bits are lost.
     */
    public static int scaleChannel(int value, int oldBits, int newBits) {
        if (newBits > oldBits) {
            value = value << (newBits - oldBits);
        } else {
            value = value >> (oldBits - newBits);
        }
        return value & ((1 << newBits) - 1);
    }

    private List<Palette.Swatch> quantize(int maxColors) {
        final PriorityQueue<ColorBox> colorBoxKeyQueue = new PriorityQueue<>(maxColors, VOLUME_COMPARATOR);
        colorBoxKeyQueue.offer(new ColorBox(0, colors.length - 1));
        splitBoxes(colorBoxKeyQueue, maxColors);
        return createSwatches(colorBoxKeyQueue);
    }

    public static int extractBlue(int color) {
        int bMask = (1 << rgbBitsRepresented) - 1;
        return (color) & bMask;
    }

    public static int extractGreen(int color) {
        int gShift = rgbBitsRepresented * 1;
        int gMask = (1 << rgbBitsRepresented) - 1;
        int gff = (color >> gShift) & gMask;
        return gff;
    }

    public static int extractRed(int color) {
        int rShift = rgbBitsRepresented * 2;
        int rMask = (1 << rgbBitsRepresented) - 1;
        return (color >> rShift) & rMask;
    }

    /**
     * @param color 位打包颜色的算法
     * @return 如果颜色被过滤，则为真
     */
    private boolean isFilteredPacked(int color) {
        // First unpack
        int argb = toArgb(color);
        // Now convert to hsl
        ColorUtils2.colorToHsl(argb, hsl);
        return isFiltered(argb, hsl);
    }

    /**
     * @return 得到的Swatch列表集合
     */
    public List<Palette.Swatch> getSwatches() {
        return swatches;
    }

    /**
     * 表示RGB立方体中的3D颜色区域。
     */
    public class ColorBox {
        /**
         * Holds the 5-bit bounds of each channel and the total pixel count of the colors in
         * lowerIndex..upperIndex. fitBox recomputes them whenever the range changes.
         */
        private int minRed;
        private int maxRed;
        private int minGreen;
        private int maxGreen;
        private int minBlue;
        private int maxBlue;
        private int pixelCount;
        private int lowerIndex;
        private int upperIndex;

        public ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            fitBox();
        }

        /**
         * @return 是否可以拆分color box
         */
        public final boolean canSplit() {
            return getColorCount() > 1;
        }

        /**
         * @return 用于拆分color box的最佳索引
         */
        public final int findMedianCutIndex() {
            // Sorts the box's range by its longest axis, then adds up pixel counts until half the
            // box's pixels are reached. For example, counts 1, 1 and 10 give midPoint 6, which is
            // first reached at the last index. That index is capped at upperIndex - 1, so each
            // half keeps at least one color.
            int longestAxis = findLongestAxis();
            // 现在在数组中找到中间切割的点
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;
            rotateChannels(colors, longestAxis, lowerIndex, upperIndex);
            // Now sort...
            Arrays.sort(colors, lowerIndex, upperIndex + 1);
            // 现在撤销我们在排序前应用的旋转
            rotateChannels(colors, longestAxis, lowerIndex, upperIndex);

            final int midPoint = pixelCount / 2;
            for (int i = lowerIndex, count = 0; i <= upperIndex; i++) {
                count += hist[colors[i]];
                if (count >= midPoint) {
                    // 不在上界处切割，否则会得到一个空色框和原色框
                    return Math.min(upperIndex - 1, i);
                }
            }
            return lowerIndex;
        }

        public final void fitBox() {
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;
            // Reset the min and max to opposite values
            int minRed, minGreen, minBlue;
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            int maxRed, maxGreen, maxBlue;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            int count = 0;
            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                count += hist[color];
                int r = extractRed(color);
                int g = extractGreen(color);
                int b = extractBlue(color);
                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }
            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            this.pixelCount = count;
        }

        public final Palette.Swatch average() {
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;
            int r = 0;
            int g = 0;
            int b = 0;
            int count = 0;

            // Each 5-bit channel is weighted by pixel count. For example, red 10 with 3 pixels and
            // red 20 with 1 pixel average to 50/4 = 12.5. This rounds to 13 and expands to 104.
            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                final int colorCount = hist[color];
                count += colorCount;
                r += colorCount * extractRed(color);
                g += colorCount * extractGreen(color);
                b += colorCount * extractBlue(color);
            }
            // A box holding only zero-count colors yields black with population 0, which avoids a
            // division by zero.
            if (count != 0) {
                r = Math.round(r / (float) count);
                g = Math.round(g / (float) count);
                b = Math.round(b / (float) count);
            } else {
                r = 0;
                g = 0;
                b = 0;
            }
            return new Palette.Swatch(expandRgb555(r, g, b), count);
        }

        public final int getColorCount() {
            // Counts distinct colors, not pixels. A count of 1 makes canSplit false.
            return 1 + upperIndex - lowerIndex;
        }

        public final int findLongestAxis() {
            int redLength = maxRed - minRed;
            int greenLength = maxGreen - minGreen;
            int blueLength = maxBlue - minBlue;

            // Ties go to red, then green. The return codes are the operations that rotateChannels
            // expects.
            if (
                    redLength >= greenLength
                            && redLength >= blueLength) {
                return -3;
            } else if (
                    greenLength >= redLength
                            && greenLength >= blueLength) {
                return -2;
            } else {
                return -1;
            }
        }

        public final int getVolume() {
            // Multiplies the number of 5-bit steps the box spans on each axis, so a single color
            // has volume 1.
            return ((maxRed - minRed) + 1)
                    * ((maxGreen - minGreen) + 1)
                    * ((maxBlue - minBlue) + 1);
        }

        public final ColorBox splitBox() {
            if (!canSplit()) {
                throw new IllegalStateException(StringDecryptor.decryptString(new byte[]{}, 172));
            } else {
                // The new box takes the upper part of the range and this box shrinks to the lower
                // part. fitBox then refreshes this box's bounds before the box is queued again.
                final int splitPoint = findMedianCutIndex();
                ColorBox newBox = new ColorBox(splitPoint + 1, upperIndex);
                upperIndex = splitPoint;
                fitBox();
                return newBox;
            }
        }
    }

}
