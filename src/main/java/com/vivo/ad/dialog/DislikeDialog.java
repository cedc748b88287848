/*
 * Shows a rounded dialog that lists dislike reasons for an ad and records the one the user picks.
 * Builder gathers the listeners, callback and data, and showAt constructs the dialog; the
 * constructor builds the window and the list once. show checks the context and data, reloads the
 * top-level list from the ad's getImages list, then displays the dialog. Tapping an item with
 * children switches the adapter to grouped mode and inserts a header whose back control restores
 * the top-level list. Tapping any other item dismisses the dialog, shows a toast, notifies the
 * callback, reports the event and marks the ad as disliked, so later show calls only show the
 * toast.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.mobilead.listener.WeakDismissListener;
import com.vivo.mobilead.listener.WeakShowListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ShowCallback;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;

import java.util.ArrayList;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class DislikeDialog extends Dialog {

    private Context context;
    private ListView listView;
    private DislikeAdapter adapter;
    /**
     * Optional; selectItem skips it when null.
     */
    private ReasonCallback callback;

    /**
     * Built on the first group tap and then reused. It sits at index 0 of container while a group
     * is open, and resetList removes it.
     */
    private View headerView;
    /**
     * Assigned only inside createHeaderView, so showGroup must create the header before setting
     * this title.
     */
    private TextView titleView;

    private AdInfo data;
    private String adSource;

    /**
     * Root view holding the optional header at index 0 and the list. resetList relies on it having
     * exactly two children while a header is shown.
     */
    private MaxHeightLinearLayout container;

    public interface ReasonCallback {

        /**
         * Receives the title of the chosen item, after the dialog has already been dismissed.
         */
        void onDislike(String reason);
    }

    public static class Builder {
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private ReasonCallback callback;
        private AdInfo data;
        private String adSource;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public Builder setCallback(ReasonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setData(AdInfo data) {
            this.data = data;
            return this;
        }

        public Builder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public void show() {
            showAt(Gravity.CENTER, 0);
        }

        /**
         * Each call builds a new dialog, so the Builder's settings apply only to that instance.
         * The listeners are wrapped in WeakDismissListener and WeakShowListener before being
         * attached.
         */
        public void showAt(int gravity, float offsetY) {
            DislikeDialog dialog = new DislikeDialog(context, gravity, offsetY);
            dialog.setData(data, adSource);
            dialog.setOnDismissListener(new WeakDismissListener<>(dismissListener));
            dialog.setOnShowListener(new WeakShowListener<>(showListener));
            dialog.setCallback(callback);
            dialog.show();
        }
    }

    /**
     * The window and view tree are built here once, so gravity and offset cannot be changed after
     * construction.
     */
    public DislikeDialog(@NonNull Context context, int gravity, float offsetY) {
        super(context);
        this.context = context;
        setupWindow(gravity, offsetY);
    }

    public void setCallback(ReasonCallback callback) {
        this.callback = callback;
    }

    public void setData(AdInfo data, String adSource) {
        this.data = data;
        this.adSource = adSource;
    }

    @Override
    public void show() {
        // Does nothing when the context is missing or invalid, or when the ad has no reason items.
        if (context == null || ActivityUtils.isContextInvalid(context)) {
            return;
        }
        if (data == null || data.getImages() == null || data.getImages().size() == 0) {
            return;
        }
        // Already disliked: only the toast is shown
        if (data.getExtra() != null && data.getExtra().isDisliked()) {
            showToast();
            return;
        }

        // Runs before every display, so a dialog reopened after browsing a group starts again at
        // the top level.
        resetList();
        ActivityUtils.safeShow(new ShowCallback() {
            @Override
            public void show() {
                DislikeDialog.super.show();
            }
        }, context);
    }

    private void setupWindow(int gravity, float offsetY) {
        setFeatureDrawableAlpha(0, 0);
        // requestWindowFeature must come before setContentView at the end of this method, or the
        // framework throws. The transparent window background lets the rounded white drawable show
        // its corners.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            // offsetY is given in dp and converted to pixels here before being stored in the
            // window's y attribute.
            attr.y = DensityUtils.dp2px(context, offsetY);
            window.setGravity(gravity);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        Activity activity = ActivityFinder.findActivity(context);
        if (activity != null) {
            setOwnerActivity(activity);
        }

        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(Color.WHITE);
        float cornerRadius = DensityUtils.dp2px(context, 10F);
        backgroundDrawable.setCornerRadius(cornerRadius);

        container = new MaxHeightLinearLayout(context, DensityUtils.dp2px(context, 249.0F));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(backgroundDrawable);
        adapter = new DislikeAdapter(context);


        listView = new ListView(context);
        listView.setBackground(backgroundDrawable);

        // Each row draws its own line view, so the ListView's built-in divider is turned off.
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final AdItem item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // An item with a non-empty children list opens the group view; any other item
                // completes the selection.
                ArrayList<AdItem> items = item.getChildren();
                if (items != null && items.size() != 0) {
                    showGroup(item.getDescription(), item.getChildren());
                } else {
                    selectItem(item);
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The content is fixed at 320 dp wide, and its height wraps the content.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320F), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The dialog is dismissed first, so it is gone before the toast and the callback run. The
     * reason reported and passed on is the item's title, while the row shows its description.
     * Setting disliked on the ad's extra makes later show calls display only the toast.
     */
    private void selectItem(AdItem item) {
        dismiss();
        showToast();
        if (callback != null) {
            callback.onDislike(item.getTitle());
        }
        AdEventReporter.reportDislike(data, item.getTitle(), adSource);
        if (data.getExtra() != null) {
            data.getExtra().setDisliked(true);
        }
    }

    private void showGroup(String title, ArrayList<AdItem> items) {
        // Returns early when there are no children or the title is empty. Otherwise the header
        // shows the parent's description and is added above the list at index 0.
        if (items == null || items.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }
        if (headerView == null) {
            headerView = createHeaderView();
        }
        titleView.setText(title);
        container.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setGroupItems(items);
    }

    /**
     * Builds the group header: a back control on the left, a centered title to its right, and a
     * 0.5 dp line under the title, indented 20.33 dp to match the row padding.
     */
    private View createHeaderView() {
        RelativeLayout headerContainer = new RelativeLayout(context);

        headerContainer.setPadding(0, 0, DensityUtils.dp2px(context, 20.33F), 0);

        // One 10 dp value used for the back control's top, right and bottom padding; its left
        // padding is 20.33 dp to line up with the rows.
        int padding = DensityUtils.dip2px(context, 10.0F);

        RelativeLayout backLayout = new RelativeLayout(context);
        backLayout.setId(IdGenerator.generateViewId());
        backLayout.setPadding(DensityUtils.dp2px(context, 20.33F), padding, padding, padding);
        ImageView backIcon = new ImageView(context);
        Drawable backDrawable = ResourceUtils.getDrawable(context, StringDecoderB.decryptString(new byte[]{}, 12));
        backIcon.setImageDrawable(backDrawable);
        backLayout.addView(backIcon, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67F), DensityUtils.dp2px(context, 13.27F)));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerContainer.addView(backLayout, backParams);
        // The back control returns to the top-level list without closing the dialog.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetList();
            }
        });

        titleView = new TextView(context);
        titleView.setId(IdGenerator.generateViewId());
        titleView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 81)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67F);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dp2px(context, 5.0F), DensityUtils.dp2px(context, 15.33F),
                DensityUtils.dp2px(context, 5.0F), DensityUtils.dp2px(context, 16.67F));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The title fills the space to the right of the back control. The 17.67 dp right margin,
        // added to the container's 20.33 dp right padding, keeps the text clear of the right edge.
        titleParams.addRule(RelativeLayout.RIGHT_OF, backLayout.getId());
        titleParams.rightMargin = DensityUtils.dip2px(context, 17.67F);
        headerContainer.addView(titleView, titleParams);

        ImageView line = new ImageView(context);
        Drawable lineDrawable = new ColorDrawable(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 85)));
        line.setImageDrawable(lineDrawable);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5F));
        lineParams.addRule(RelativeLayout.BELOW, titleView.getId());
        lineParams.leftMargin = DensityUtils.dp2px(context, 20.33F);
        headerContainer.addView(line, lineParams);

        return headerContainer;
    }

    // Removes the group header and shows the top-level items again
    private void resetList() {
        // The container has two children only while the header sits above the list, so removal is
        // skipped when no group is open. setItems then restores the top-level items and clears
        // grouped mode; if the ad's list is empty, setItems leaves the rows unchanged.
        if (headerView != null && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        adapter.setItems(data.getImages());
    }

    /**
     * Shown through ActivityUtils.safeShow with the dialog's context, as a short toast centered on
     * the screen.
     */
    private void showToast() {
        ActivityUtils.safeShow(new ShowCallback() {
            @Override
            public void show() {
                Toast toast = Toast.makeText(context, StringDecryptor.decryptString(new byte[]{}, 236), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }, context);
    }
}
