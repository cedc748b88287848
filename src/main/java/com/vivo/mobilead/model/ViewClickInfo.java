/*
 * Records one touch gesture on an ad view. onTouch stores screen coordinates and wall-clock times
 * for the down and up events, and on up also the view-local coordinates. It then calls
 * captureTrace to store a string built from the call stack that delivered the event. getDuration
 * and getDistance derive press time and travel from the stored fields, and copyAndReset hands the
 * caller a snapshot while clearing this instance for the next gesture. All state is plain fields
 * with no synchronization.
 */
package com.vivo.mobilead.model;

import app.device.NativeLogger;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.vivo.mobilead.util.StringTable;

import ads2.AdViewHelper;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class ViewClickInfo {
    /**
     * Coordinates start at -999 and times at 0 until the matching event arrives; copyAndReset
     * later clears them to 0 rather than back to -999, and trace to null rather than the empty
     * string.
     */
    private float downX = -999.0f;
    private float downY = -999.0f;
    private float upX = -999.0f;
    private float upY = -999.0f;
    private float upLocalX = -999.0f;
    private float upLocalY = -999.0f;
    private long downTime = 0;
    private long upTime = 0;
    private String trace = "";
    private boolean traced = false;
    private boolean finished = false;

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    public void setUpX(float upX) {
        this.upX = upX;
    }

    public void setUpY(float upY) {
        this.upY = upY;
    }

    /**
     * Milliseconds between the up and down events, e.g. down at 1000 and up at 1150 gives 150; if
     * no up event was recorded, upTime is 0 and the result is negative.
     */
    public long getDuration() {
        return upTime - downTime;
    }

    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public String getTrace() {
        return trace;
    }

    /**
     * Straight-line distance between the raw down and up points, e.g. (100, 200) to (103, 204)
     * gives sqrt(9 + 16) = 5.
     */
    public double getDistance() {
        return Math.sqrt(Math.pow((upX - downX), 2) + Math.pow((upY - downY), 2));
    }

    public void setUpLocalX(float upLocalX) {
        this.upLocalX = upLocalX;
    }

    public void setUpLocalY(float upLocalY) {
        this.upLocalY = upLocalY;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTraced(boolean traced) {
        this.traced = traced;
    }

    /**
     * Returns a copy of every field, including the local up coordinates, then zeroes this instance
     * so the next gesture starts from cleared values.
     */
    public ViewClickInfo copyAndReset() {
        ViewClickInfo info = new ViewClickInfo();
        info.setDownX(this.downX);
        info.setDownY(this.downY);
        info.setUpX(this.upX);
        info.setUpY(this.upY);
        info.setDownTime(this.downTime);
        info.setUpTime(this.upTime);
        info.setTrace(this.trace);
        info.setTraced(this.traced);
        info.setFinished(this.finished);
        info.setUpLocalX(this.upLocalX);
        info.setUpLocalY(this.upLocalY);
        this.downX = 0;
        this.downY = 0;
        this.upX = 0;
        this.upY = 0;
        this.upLocalX = 0;
        this.upLocalY = 0;
        this.downTime = 0;
        this.upTime = 0;
        this.trace = null;
        this.traced = false;
        this.finished = false;
        return info;
    }

    public void onTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                upY = event.getRawY();
                // getX and getY are relative to the view that received the event, unlike getRawX
                // and getRawY, which are screen coordinates.
                upLocalX = event.getX();
                upLocalY = event.getY();
                upTime = System.currentTimeMillis();
                finished = true;
                // The trace is taken while still inside the up-event dispatch, so the captured
                // stack is the one that delivered this touch.
                captureTrace();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is marked finished without up coordinates or time, so
                // getDuration and getDistance still use initial or earlier values.
                finished = true;
                break;
        }
    }

    // Builds a trace string from the current call stack, from the outermost frame inwards.
    public void captureTrace() {
        // sb starts as a builder whose content is discarded; it only points at sb2 once a marker
        // frame or a frame of this class is seen, so values appended before then never reach the
        // trace.
        StringBuilder sb = new StringBuilder();
        try {
            StackTraceElement[] stackElements = AdViewHelper.trimStack(new Throwable().getStackTrace());
            if (stackElements == null) {
                // Only this path touches traced; otherwise the method leaves it unchanged.
                traced = false;
                return;
            }
            StringBuilder sb2 = new StringBuilder();
            String sThis = ViewClickInfo.class.getName() + StringDecoderB.decode(new byte[]{}, 161);
            int count1 = 0;
            int count2 = 0;
            String value = "";
            // Walks from the outermost frame inward and stops before index 0, so that innermost
            // frame is never included.
            for (int i = stackElements.length - 1; i > 0; --i) {
                if (stackElements[i] != null) {
                    String tag = stackElements[i].getClassName();
                    String method = stackElements[i].getMethodName();
                    if (tag.equals(StringDecoderB.decode(new byte[]{}, 198)) &&
                        method.equals(StringDecryptor.decryptString(new byte[]{}, 147))) {

                    }else if (tag.equals(StringDecryptor.decryptString(new byte[]{}, 185)) &&
                        method.equals(StringDecryptor.decryptString(new byte[]{}, 61))) {

                    }
                    // A frame is identified by its class name joined to its method name and looked
                    // up in StringTable.table; a hit appends the table's text, and a miss is
                    // handled below.
                    String tmpkey = tag + StringDecoderB.decode(new byte[]{}, 231) + method;
                    final String t = StringTable.table.get(tmpkey);
                    if (TextUtils.isEmpty(t)) {
                        if (tmpkey.contains(StringDecoderB.decode(new byte[]{}, 243))) {
                            value = StringTable.table.get(StringDecoderB.decode(new byte[]{}, 120));
                            sb = sb2;
                        } else {
                            if (tmpkey.contains(sThis)) {
                                value = tmpkey.replace(sThis, "");
                                sb = sb2;
                            } else {
                                // Only the first 8 unmapped frames are written in full, though
                                // count1 keeps counting.
                                if (count1 < 8) {
                                    sb2.append(stackElements[i].toString());
                                }
                                ++count1;
                            }
                        }
                        // value persists across iterations, so an ordinary unmapped frame also
                        // appends the last value set by an earlier marker or class frame.
                        sb.append(value);
                    }else{
                        // Mapped frames are capped at 50 entries.
                        if (count2 < 50) {
                            sb2.append(t);
                        }
                        ++count2;
                    }
                    // The separator follows every visited frame except the one at index 1, the
                    // last one visited.
                    if (i > 1) {
                        sb2.append(StringDecoderB.decode(new byte[]{}, 35));
                    }
                }
            }
            // If nothing was appended, the previous trace is kept.
            if (sb2.length() > 0) {
                trace = sb2.toString();
            }
        } catch (Throwable throwable) {
            // Any failure is logged and swallowed, leaving trace as it was before this call.
            NativeLogger.log(StringDecoderB.decode(new byte[]{}, 114), StringDecoderB.decode(new byte[]{}, 255) + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    public float getDownX() {
        return downX;
    }

    public float getDownY() {
        return downY;
    }

    public long getUpTime() {
        return upTime;
    }

    public float getUpX() {
        return upX;
    }

    public float getUpY() {
        return upY;
    }

    public float getUpLocalX() {
        return upLocalX;
    }

    public float getUpLocalY() {
        return upLocalY;
    }

    public boolean isTraced() {
        return traced;
    }

    public boolean isFinished() {
        return finished;
    }
}
