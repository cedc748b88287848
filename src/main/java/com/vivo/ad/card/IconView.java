package com.vivo.ad.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.ad.view.AdShapeView;
import com.vivo.ad.widget.AdClickView;

import java.io.File;

/**
 * A card's app icon: a click-capture widget holding one image with rounded corners, which shows
 * the icon's bytes or file (the first frame of a GIF). Main thread.
 */
public class IconView extends AdClickView {
    private final AdShapeView image;

    /** An icon whose corners are rounded by {@code radius} (pixels). */
    public IconView(Context context, int radius) {
        super(context);
        image = new AdShapeView(context, radius);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setClickable(false);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the icon from {@code data}, or else from {@code file}. */
    public void setGifData(byte[] data, File file) {
        image.setGifData(data, file);
    }

    /** Shows {@code bitmap} as the icon. */
    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
