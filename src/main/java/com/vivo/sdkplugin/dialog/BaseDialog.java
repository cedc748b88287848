/*
 * A Dialog base class that builds its body from a DialogView, keeps that view's title, content and
 * two button TextViews, and offers setters that fill them. The constructor runs initContentView,
 * then bindViews, then clearRootBackground. Subclasses can override initContentView to pick
 * another DialogView style, and bindViews reads whatever contentLayout that override stored.
 * actionTaken is a flag that subclasses check and set to accept a click once, and resetActionTaken
 * clears it.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.crypto.StringDecoderB;

public class BaseDialog extends Dialog {
    public Context context;
    public DialogView contentLayout;

    private TextView contentView;
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Subclass click handlers set this flag; only resetActionTaken clears it.
     */
    public boolean actionTaken = false; // 一次性action标记

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Touching outside does not close the dialog; only code, or the back key if a subclass
        // allows it, does.
        setCanceledOnTouchOutside(false);
        // This order is needed because bindViews reads contentLayout, which initContentView (or a
        // subclass override) sets. An override runs here before the subclass's own constructor
        // body.
        initContentView();
        bindViews();
        clearRootBackground();
    }

    public void initContentView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogView contentView = new DialogView(context);
        setContentView(contentView, contentView.getDefaultLayoutParams());
        contentLayout = contentView;
    }

    private void bindViews() {
        if (contentLayout != null) {
            titleView = contentLayout.getTitleTextView();
            contentView = contentLayout.getContentView();
            leftButton = contentLayout.getLeftButton();
            rightButton = contentLayout.getRightButton();
        }
    }

    private void clearRootBackground() {
        try {
            // Passing null type and package to getIdentifier needs a fully qualified resource
            // name. If no view is found, the exception from the next line is swallowed by the
            // catch.
            int rootId = getContext().getResources().getIdentifier(StringDecoderB.decode(new byte[]{}, 55), null, null);

            findViewById(rootId).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            // The view may be missing; ignore
        }
    }

    public void setTitleText(String title) {
        // The text is parsed as HTML, so markup is rendered and literal angle brackets must be
        // escaped. If the layout has no title view, nothing happens.
        if (titleView != null) titleView.setText(Html.fromHtml(title));
    }

    public void setContentText(String spans) {
        if (contentView != null) contentView.setText(Html.fromHtml(spans));
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The button is returned so callers can chain setOnClickListener onto it.
     */
    public TextView setLeftButtonText(String text) {
        leftButton.setText(text);
        return leftButton;
    }

    public TextView setRightButtonText(String text) {
        rightButton.setText(text);
        return rightButton;
    }

    public void resetActionTaken(){
        actionTaken=false;
    }

    public Context getHostContext() {
        return context;
    }
}
