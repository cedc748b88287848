package com.zk.adengine.lk_animation;

import android.os.SystemClock;

import com.zk.adengine.lk_sdk.interfaces.Animatable2;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * A keyframe animation of one element. It is parsed from its tag, e.g.
 * {@code <PositionAnimation loop="1"><Position time="0" x="0" y="0"/>...</PositionAnimation>},
 * where each keyframe gives a time in milliseconds and the values named by the subclass. The
 * scene calls {@link #update} once a frame on the main thread; between two keyframes the values
 * are interpolated linearly and handed to {@link #apply}.
 */
public abstract class Animation {
    public final Animatable2 target;
    private final String tagName;
    private final String frameTag;
    private final String[] valueNames;
    private final ArrayList<float[]> frames = new ArrayList<>();
    private boolean loop = true;
    private boolean playing;
    private long startTime;

    protected Animation(Animatable2 target, String tagName, String frameTag, String... valueNames) {
        this.target = target;
        this.tagName = tagName;
        this.frameTag = frameTag;
        this.valueNames = valueNames;
    }

    /** Gives the element the values of one moment. */
    protected abstract void apply(float[] values);

    /**
     * Reads the attributes and keyframes up to the closing tag. Returns false when the tag holds
     * no keyframe or the XML is broken.
     */
    public boolean parseAnimation(XmlPullParser parser) {
        try {
            String loopText = parser.getAttributeValue(null, "loop");
            loop = loopText == null || !(loopText.equals("0") || loopText.equals("false"));
            while (true) {
                int type = parser.next();
                if (type == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
                if (type == XmlPullParser.START_TAG && parser.getName().equals(frameTag)) {
                    float[] frame = new float[valueNames.length + 1];
                    frame[0] = number(parser.getAttributeValue(null, "time"));
                    for (int i = 0; i < valueNames.length; i++) {
                        frame[i + 1] = number(parser.getAttributeValue(null, valueNames[i]));
                    }
                    frames.add(frame);
                } else if (type == XmlPullParser.END_TAG && parser.getName().equals(tagName)) {
                    return !frames.isEmpty();
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        playing = true;
        update(startTime);
    }

    public void stop() {
        playing = false;
    }

    /** Back to the first keyframe, stopped. */
    public void reset() {
        playing = false;
        apply(valuesAt(0));
    }

    /** Moves the animation to {@code now} (uptime millis); a finished one-shot stops at its end. */
    public void update(long now) {
        if (!playing) {
            return;
        }
        long duration = (long) frames.get(frames.size() - 1)[0];
        long time = now - startTime;
        if (time >= duration) {
            if (!loop || duration <= 0) {
                playing = false;
                time = duration;
            } else {
                time %= duration;
            }
        }
        apply(valuesAt(time));
    }

    private float[] valuesAt(long time) {
        float[] previous = frames.get(0);
        float[] values = new float[valueNames.length];
        for (float[] frame : frames) {
            if (frame[0] >= time) {
                float span = frame[0] - previous[0];
                float part = span <= 0 ? 1 : (time - previous[0]) / span;
                for (int i = 0; i < values.length; i++) {
                    values[i] = previous[i + 1] + (frame[i + 1] - previous[i + 1]) * part;
                }
                return values;
            }
            previous = frame;
        }
        System.arraycopy(previous, 1, values, 0, values.length);
        return values;
    }

    private static float number(String text) {
        return text == null ? 0 : Float.parseFloat(text.trim());
    }
}
