package app.geometry;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Compares a drawn trail with a pattern path by shape, whatever their place and size: both are
 * resampled to the same number of evenly spaced points, centred and scaled, and compared as
 * vectors. The similarity is the cosine between them, from -1 to 1 (1 is the same shape).
 */
public final class PathMatcher {

    public static final int SAMPLES = 32;

    private PathMatcher() {
    }

    /**
     * The similarity of trail to pattern; with reversed, a trail drawn backwards counts too.
     * Fewer than two points on either side gives negative infinity.
     */
    public static float similarity(List<PointF> pattern, List<PointF> trail, boolean reversed) {
        if (pattern == null || trail == null || pattern.size() < 2 || trail.size() < 2) {
            return Float.NEGATIVE_INFINITY;
        }
        float[] p = normalize(resample(pattern));
        float best = cosine(p, normalize(resample(trail)));
        if (reversed) {
            List<PointF> back = new ArrayList<>(trail);
            Collections.reverse(back);
            best = Math.max(best, cosine(p, normalize(resample(back))));
        }
        return best;
    }

    static List<PointF> resample(List<PointF> points) {
        float length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1), points.get(i));
        }
        float step = length / (SAMPLES - 1);
        List<PointF> out = new ArrayList<>(SAMPLES);
        out.add(new PointF(points.get(0).x, points.get(0).y));
        if (step == 0) {
            while (out.size() < SAMPLES) {
                out.add(new PointF(points.get(0).x, points.get(0).y));
            }
            return out;
        }
        float carried = 0;
        PointF prev = points.get(0);
        for (int i = 1; i < points.size(); i++) {
            PointF cur = points.get(i);
            float d = distance(prev, cur);
            while (carried + d >= step && out.size() < SAMPLES) {
                float t = (step - carried) / d;
                PointF q = new PointF(prev.x + t * (cur.x - prev.x), prev.y + t * (cur.y - prev.y));
                out.add(q);
                d -= step - carried;
                carried = 0;
                prev = q;
            }
            carried += d;
            prev = cur;
        }
        PointF last = points.get(points.size() - 1);
        while (out.size() < SAMPLES) {
            out.add(new PointF(last.x, last.y));
        }
        return out;
    }

    static float[] normalize(List<PointF> points) {
        float cx = 0, cy = 0;
        for (PointF q : points) {
            cx += q.x;
            cy += q.y;
        }
        cx /= points.size();
        cy /= points.size();
        float[] v = new float[points.size() * 2];
        double norm = 0;
        for (int i = 0; i < points.size(); i++) {
            v[2 * i] = points.get(i).x - cx;
            v[2 * i + 1] = points.get(i).y - cy;
            norm += v[2 * i] * v[2 * i] + v[2 * i + 1] * v[2 * i + 1];
        }
        norm = Math.sqrt(norm);
        if (norm > 0) {
            for (int i = 0; i < v.length; i++) {
                v[i] /= norm;
            }
        }
        return v;
    }

    static float cosine(float[] a, float[] b) {
        float dot = 0;
        for (int i = 0; i < a.length; i++) {
            dot += a[i] * b[i];
        }
        return dot;
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }
}
