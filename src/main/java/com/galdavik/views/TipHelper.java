/*
 * Shows a one-button tip dialog with a caller-supplied title and content, sized and placed the
 * same way as the privacy dialog. Each showTip2 call builds and displays a new TipDialog. Its
 * button calls the confirm listener, if one is set, and then dismisses. The setters return this so
 * listeners can be chained before showing.
 */
package com.galdavik.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdavik.utils.ResourceIds;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class TipHelper {

    private Context act;
    private OnSweetClickListener mCancelClickListener, mConfirmClickListener;

    public TipHelper(Context act) {
        this.act = act;
    }

    public void showTip(String tipTitle, String tipContent) {
    }

    public void showTip2(String tipTitle, String tipContent) {
        // A new dialog is created on every call, so calling twice stacks two dialogs.
        TipDialog dialog = new TipDialog(act);
        TextView mTipTitle = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), StringDecoderB.decrypt(new byte[]{}, 11)));
        TextView mPraiseContent = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), StringDecryptor.decryptString(new byte[]{}, 159)));
        TextView mBtnPraise = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), StringDecryptor.decryptString(new byte[]{}, 82)));
        dialog.show();
        mTipTitle.setText(tipTitle);
        mPraiseContent.setHighlightColor(0);
        mPraiseContent.setMovementMethod(LinkMovementMethod.getInstance());
        mPraiseContent.setText(tipContent);

        WindowManager windowManager = (WindowManager) act.getSystemService(StringDecryptor.decryptString(new byte[]{}, 175));
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is 80% of the display width and y is 15% of the height upward. On a 1080x1920
        // display this gives 864 and -288.
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        lp.y = -(int) (display.getHeight() * 0.15); //设置y
        dialog.getWindow().setAttributes(lp);

        mBtnPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm listener runs before the dialog is dismissed.
                if (mConfirmClickListener != null)
                    mConfirmClickListener.onClick();
                dialog.dismiss();
            }
        });
    }

    public TipHelper setCancelClickListener(OnSweetClickListener mCancelClicklistner) {
        this.mCancelClickListener = mCancelClicklistner;
        return this;
    }

    public TipHelper setConfirmClickListener(OnSweetClickListener mConfirClicklistner) {
        this.mConfirmClickListener = mConfirClicklistner;
        return this;
    }

    public interface OnSweetClickListener {
        void onClick();
    }
}
