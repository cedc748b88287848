/*
 * Builds a dialog that cannot be cancelled by back or outside touches. Its theme and tip layout
 * are resolved by resource name, and TipHelper fills it after construction.
 */
package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;

import com.galdavik.utils.ResourceIds;

import crypto.StringDecoderB;

public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
        int styleId = ResourceIds.getStyleId(getContext(), StringDecoderB.decrypt(new byte[]{}, 135));
        getContext().setTheme(styleId);
        setContentView(ResourceIds.getLayoutId(getContext(), StringDecoderB.decrypt(new byte[]{}, 215)));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
