/*
 * Declares an S1View variant of BaseAdClickView that overrides nothing, so all touch and click
 * handling comes from BaseAdClickView.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class AttributedView extends BaseAdClickView implements S1View {

    private String textA = StringDecryptor.decryptString(new byte[]{}, 63);
    private String textB = StringDecoderB.decodeString(new byte[]{52}, 6);
    private String textD = StringDecoderB.decodeString(new byte[]{29}, 41);

    public AttributedView(Context context) {
        // Both short constructors delegate to the three-argument one with null attributes and
        // style 0, so inflation from XML and creation in code reach the same superclass
        // constructor.
        this(context, null);
    }

    public AttributedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
