/*
 * Builds a vertical panel with a bold title, a subtitle and a row of two equal-width text buttons,
 * then forwards button taps to an ActionClickListener. dispatchTouchEvent records where the last
 * finger lift happened, both relative to this panel and on screen. Each button's click handler
 * packs those stored coordinates into an AdClickInfo and calls onLeftClick or onRightClick.
 * Coordinates are written before the event is passed on to the children, so a click handler reads
 * the values of the gesture that caused it.
 */
package com.vivo.mobilead.unified.base.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.listener.ActionClickListener;
import com.vivo.mobilead.util.DensityUtils;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AdActionView extends LinearLayout {

    private TextView titleView;
    private TextView subtitleView;
    private TextView leftButton;
    private TextView rightButton;

    private ActionClickListener actionClickListener;

    /**
     * Coordinates relative to this panel, not to the tapped button, because they are read in this
     * view's dispatchTouchEvent; they stay 0 until the first ACTION_UP.
     */
    private int touchX;
    private int touchY;
    /**
     * Screen coordinates of the same ACTION_UP; both pairs go into every AdClickInfo built below.
     */
    private int touchRawX;
    private int touchRawY;

    public AdActionView(Context context) {
        super(context);

        // One 20dp value converted to pixels and used on all four sides.
        int padding = DensityUtils.dip2px(context, 20);

        setOrientation(LinearLayout.VERTICAL);
        setPadding(padding, padding, padding, padding);

        setGravity(Gravity.CENTER_HORIZONTAL);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(StringDecoderB.decryptString(new byte[]{}, 45));
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33f);
        subtitleView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 81)));
        subtitleView.setText(StringDecoderB.decryptString(new byte[]{}, 40));
        LayoutParams subtitleLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleLP.topMargin = DensityUtils.dip2px(context, 13.33f);
        addView(subtitleView, subtitleLP);

        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams bottomLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLP.topMargin = DensityUtils.dip2px(context, 34.67f);

        leftButton = new TextView(context);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        leftButton.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 127)));
        leftButton.setText(StringDecryptor.decryptString(new byte[]{}, 177));
        leftButton.setGravity(Gravity.CENTER);

        LayoutParams leftLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both buttons use MATCH_PARENT width with weight 1, so the row is split evenly: for a
        // 300px row each gets 300 + (300 - 600) / 2 = 150px.
        leftLP.weight = 1;
        bottomLayout.addView(leftButton, leftLP);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are silently dropped while no listener is set; the listener can be attached
                // after construction through setActionClickListener.
                if (actionClickListener != null) {
                    AdClickInfo clickInfo = AdClickInfo.create(touchRawX, touchRawY
                            , touchX, touchY, false, ClickSource.source);
                    actionClickListener.onLeftClick(view, clickInfo,
                            ClickSource.source);
                }
            }
        });

        rightButton = new TextView(context);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        rightButton.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 50)));
        rightButton.setText(StringDecryptor.decryptString(new byte[]{}, 4));
        rightButton.setGravity(Gravity.CENTER);

        LayoutParams rightLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLP.weight = 1;
        bottomLayout.addView(rightButton, rightLP);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionClickListener != null) {
                    AdClickInfo clickInfo = AdClickInfo.create(touchRawX, touchRawY
                            , touchX, touchY, false, ClickSource.source);
                    actionClickListener.onRightClick(view, clickInfo,
                            ClickSource.source);
                }
            }
        });

        addView(bottomLayout, bottomLP);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the lift is stored, and the int casts drop fractional pixels, so 12.8 becomes 12.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
        }
        // Always delegates and returns the parent's result, so recording never consumes or blocks
        // the event.
        return super.dispatchTouchEvent(event);
    }

    public void setActionClickListener(ActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
