/*
 * An ad click view on BaseAdClickView, typed as S8View. Its three constructors chain down to one
 * superclass call, and its only other state is three private strings set at field initialisation.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class AttributeSetView extends BaseAdClickView implements S8View {
    /**
     * The strings come from two different helpers, StringDecryptor and StringDecoder, each given
     * its own byte array and integer, and this class never reads the results.
     */
    private String titleText = StringDecryptor.decryptString(new byte[]{}, 152);
    private String hintText = StringDecoder.decode(new byte[]{126}, 77);
    private String labelText = StringDecoder.decode(new byte[]{14}, 59);

    /**
     * Passing null and then 0 means the three-argument constructor is the only one that reaches
     * the superclass.
     */
    public AttributeSetView(@NonNull Context context) {
        this(context, null);
    }

    public AttributeSetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeSetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
