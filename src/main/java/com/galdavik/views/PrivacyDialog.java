/*
 * Builds a dialog that cannot be cancelled by back or outside touches. Its theme and content
 * layout are resolved by resource name, and PrivicyHelper fills its views after construction.
 */
package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;

import com.galdavik.utils.ResourceIds;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        int styleId = ResourceIds.getStyleId(getContext(), StringDecryptor.decryptString(new byte[]{}, 234));
        getContext().setTheme(styleId);
        setContentView(ResourceIds.getLayoutId(getContext(), StringDecoderB.decrypt(new byte[]{}, 35)));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
