package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.BitmapSource;
import com.zk.adengine.lk_sdk.AdContext;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * A whole number ({@code number}, an expression that may read scene variables) drawn with one
 * image per character: {@code src="digit.png"} uses digit_0.png to digit_9.png and digit_-.png.
 * The characters stand side by side, each at its image's size. Main thread only.
 */
public class ImageNumber extends BaseView {
    private Expression number;
    private String src;
    private final HashMap<Character, BitmapSource> digits = new HashMap<>();
    private boolean autoSize;

    public ImageNumber(AdContext context) {
        super(context);
    }

    /** The characters shown now. */
    public String getDigits() {
        return String.valueOf((int) number.getValue());
    }

    @Override
    public boolean parseXml(XmlPullParser parser, String tag) {
        try {
            parseBaseAttributes(parser);
            src = parser.getAttributeValue(null, "src");
            number = new Expression(context, "number", parser.getAttributeValue(null, "number"), 0, this, false);
            if (src != null && (width.getValue() == 0 || height.getValue() == 0)) {
                autoSize = true;
                fitSize();
            }
        } catch (Exception e) {
            return false;
        }
        return parseAttributes(parser, tag);
    }

    private void fitSize() {
        float w = 0;
        float h = 0;
        for (char c : getDigits().toCharArray()) {
            w += digit(c).getWidth();
            h = Math.max(h, digit(c).getHeight());
        }
        setSize(w, h);
    }

    /** A number that reads scene variables may gain or lose digits: the size follows them. */
    @Override
    public void onPropertyChanged(String property, float value) {
        if (autoSize && "number".equals(property)) {
            fitSize();
        }
        super.onPropertyChanged(property, value);
    }

    private BitmapSource digit(char c) {
        BitmapSource image = digits.get(c);
        if (image == null) {
            int dot = src.lastIndexOf('.');
            String name = dot < 0 ? src + "_" + c : src.substring(0, dot) + "_" + c + src.substring(dot);
            image = context.loadBackground(name, this, 3);
            digits.put(c, image);
        }
        return image;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (src == null) {
            return;
        }
        float left = 0;
        for (char c : getDigits().toCharArray()) {
            BitmapSource image = digit(c);
            Bitmap bitmap = image.getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new RectF(left, 0, left + image.getWidth(), image.getHeight()), null);
            }
            left += image.getWidth();
        }
    }
}
