package com.zk.adengine.lk_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * One line of text ({@code text}) in a colour ({@code color}, default black) and a size
 * ({@code size}, scene units, default 24); without a size of its own the view takes the text's.
 * Main thread only.
 */
public class Text extends BaseView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public Text(AdContext context) {
        super(context);
    }

    @Override
    public boolean parseXml(XmlPullParser parser, String tag) {
        try {
            parseBaseAttributes(parser);
            String value = parser.getAttributeValue(null, "text");
            text = value != null ? value : "";
            String color = parser.getAttributeValue(null, "color");
            paint.setColor(color != null ? Color.parseColor(color) : Color.BLACK);
            paint.setTextSize(new Expression(context, "size", parser.getAttributeValue(null, "size"), 24, null, true).getValue());
            if (width.getValue() == 0 || height.getValue() == 0) {
                Paint.FontMetrics metrics = paint.getFontMetrics();
                setSize(paint.measureText(text), metrics.descent - metrics.ascent);
            }
        } catch (Exception e) {
            return false;
        }
        return parseAttributes(parser, tag);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(text, 0, -paint.getFontMetrics().ascent, paint);
    }
}
