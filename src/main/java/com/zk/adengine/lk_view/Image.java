package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.zk.adengine.lk_interfaces.BitmapSource;
import com.zk.adengine.lk_sdk.AdContext;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * An image of the scene folder ({@code src}), drawn into its bounds; without a size it takes the
 * image's. {@code <Mask src xfermode align/>} children blend other images with it. Main thread
 * only.
 */
public class Image extends BaseView {
    private String src;
    private BitmapSource source;
    private final ArrayList<PopWindowHelper> masks = new ArrayList<>();

    public Image(AdContext context) {
        super(context);
    }

    public String getSource() {
        return src;
    }

    /** The loaded image, or null while it loads or without a source. */
    public Bitmap getSourceBitmap() {
        return source != null ? source.getBitmap() : null;
    }

    @Override
    public boolean parseXml(XmlPullParser parser, String tag) {
        try {
            parseBaseAttributes(parser);
            src = parser.getAttributeValue(null, "src");
            if (!TextUtils.isEmpty(src)) {
                source = context.loadBackground(src, this, 3);
                if (width.getValue() == 0 || height.getValue() == 0) {
                    setSize(source.getWidth(), source.getHeight());
                }
            }
        } catch (Exception e) {
            return false;
        }
        return parseAttributes(parser, tag);
    }

    @Override
    protected void parseChild(XmlPullParser parser, String name) {
        if (name.equals("Mask")) {
            PopWindowHelper mask = new PopWindowHelper(context, this);
            if (mask.parse(parser, name)) {
                masks.add(mask);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (masks.isEmpty()) {
            Bitmap bitmap = getSourceBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, bounds, null);
            }
            return;
        }
        for (PopWindowHelper mask : masks) {
            mask.draw();
            if (mask.getBitmap() != null) {
                canvas.drawBitmap(mask.getBitmap(), null, bounds, null);
            }
        }
    }
}
