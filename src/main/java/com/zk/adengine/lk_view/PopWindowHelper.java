/*
 * Composites an image layer over a copy of the parent image into an offscreen bitmap. parse reads
 * the src, xfermode and align attributes, loads the image, builds the paint and allocates a bitmap
 * source sized to the parent, so draw depends on a successful parse first. Each draw clears the
 * target, paints the parent's source bitmap across parent.bounds, then draws the loaded image
 * translated by x/y and rotated around the pivot, blended with the parsed xfermode.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zk.adengine.lk_interfaces.BitmapSource;
import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_util.XfermodeUtil;

import org.xmlpull.v1.XmlPullParser;

public class PopWindowHelper extends BaseView {

    private Bitmap bitmap;// 绘制图像
    private Canvas canvas;// 画布
    private Image parent;// 父图像
    private Paint paint;// 画笔

    private String src;// 图片
    private int alignMode;//对齐模式
    private BitmapSource loadedImage;
    private BitmapSource bitmapSource;

    public PopWindowHelper(AdContext context, Image parent) {
        super(context);
        this.parent = parent;
    }

    private boolean loadImage() {
        try {
            
            loadedImage = ViewRects.loadBitmapSource(this.src, parent, 3);
            
            // Without an explicit size, take the size of the loaded image
            if (width.getValue() == 0 || height.getValue() == 0) {
                this.setSize(loadedImage.getWidth(), loadedImage.getHeight());
            }
            return true;

        } catch (Exception e) {
            // Any failure, including a missing or unloadable src, makes parse return false before
            // paint and bitmapSource are created.
            return false;
        }
    }

    public void draw() {
        Bitmap _bitmap = bitmapSource.getBitmap();
        if(_bitmap == null) {
            return;
        }
        // The canvas is rebuilt only when the source returns a different bitmap, so the same
        // canvas is reused across draws.
        if (_bitmap != this.bitmap) {
            this.bitmap = _bitmap;
            canvas = new Canvas(bitmap);
        }
        // Clearing first keeps content from the previous draw out of the new frame.
        this.bitmap.eraseColor(Color.TRANSPARENT);

        Bitmap parentBitmap = parent.getSourceBitmap(); 
        if (parentBitmap != null)
            canvas.drawBitmap(parentBitmap, null, parent.bounds, null);



        // The canvas is reused, so saving and restoring keeps translate and rotate from piling up
        // across draws.
        canvas.save();

        if (this.alignMode == 1) {
            // With x = 100 and a parent translationX of 30, the image is drawn at 70 on the
            // canvas.
            canvas.translate(x.getValue() - parent.getTranslationX(),
                    y.getValue() - parent.getTranslationY());
        } else {
            canvas.translate(x.getValue(), y.getValue());
        }

        canvas.rotate(rotation.getValue(), pivotX.getValue(),
                pivotY.getValue());

        Bitmap image = loadedImage.getBitmap();
        if (image != null) {
            canvas.drawBitmap(image, null, this.bounds,
                    paint);
        }

        canvas.restore();

    }

    public boolean parse(XmlPullParser parser, String tagName) {
        parseBaseAttributes(parser);
        this.src = parser.getAttributeValue(null, "src");
        String xfermode = parser.getAttributeValue(null, "xfermode");

        String align = parser.getAttributeValue(null, "align");
        // A missing align attribute or any other value gives mode 0.
        if (align != null && align.equals("absolute")) {
            this.alignMode = 1;
        } else {
            this.alignMode = 0;
        }
        if (!loadImage()) {
            return false;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(XfermodeUtil.parseXfermode(xfermode));
        
        
        // The target is the parent's width and height truncated to int, in ARGB_8888.
        bitmapSource = ViewRects.bitmapFactory.create((int)parent.width.getValue(),(int)parent.height.getValue(), Bitmap.Config.ARGB_8888);

        return true;
    }
    
    public int getAlignMode() {
        return alignMode;
    }

    public Bitmap getBitmap(){
        return bitmap;
    }

    @Override
    public void applyFloatAttribute(String attrName, float value) {
        super.applyFloatAttribute(attrName, value);
        // In absolute mode, any float attribute change calls parent.invalidate(). Otherwise, only
        // width or height does.
        if (this.alignMode == 1) {
            this.parent.invalidate();
        } else {
            if (attrName.equals("width")
                    || attrName.equals("height")) {
                this.parent.invalidate();

            }
        }
    }

}
