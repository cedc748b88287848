/*
 * Shows one Permission as a vertical pair of text lines: a 15dp title, and an 11dp description
 * with a decoded suffix appended. The BaseAdView constructor builds the views through createView,
 * and refreshView fills them in each time setData is called.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class PermissionItemView extends BaseAdView<Permission> {

    /**
     * These fields have no initializers, so the values that createView assigns during the
     * superclass constructor are kept.
     */
    private TextView titleView;
    private TextView describeView;

    private LinearLayout container;

    public PermissionItemView(Context context) {
        super(context);
    }

    @Override
    public void refreshView() {
        Permission permission = getData();
        // When the data is null, the text from the previous call stays in place.
        if (permission == null) {
            return;
        }
        titleView.setText(permission.getTitle());
        String describe = permission.getDescribe();
        // The description is concatenated as is, so a null description shows as the text null
        // followed by the suffix.
        describeView.setText(describe + StringDecoder.decryptString(new byte[]{}, 209));
    }

    @Override
    public View createView() {
        if (context == null) {
            return null;
        }
        titleView = new TextView(context);
        // Sizes use COMPLEX_UNIT_DIP, so text scales with screen density but not with the user's
        // font-scale setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 66)));

        describeView = new TextView(context);
        describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        describeView.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 53)));
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(titleView);
        container.addView(describeView);
        int padding = DensityUtils.dp2px(context, 20f);
        int padding1 = DensityUtils.dp2px(context, 10f);
        int padding2 = DensityUtils.dp2px(context, 38.33f);
        int padding3 = DensityUtils.dp2px(context, 23f);
        // The container gets 20dp of left padding and 10dp of top padding, with zero on the right
        // and bottom.
        container.setPadding(padding, padding1, 0, 0);
        return container;
    }
}
