/*
 * Creates a filled rounded-rectangle ShapeDrawable with its own radius at each corner, a fill
 * color and an alpha.
 */
package app.image;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class RoundRectDrawables {

    public static ShapeDrawable createRoundRect(float topLeft, float topRight, float bottomRight, float bottomLeft, int color, int alpha) {
        // RoundRectShape takes eight values, x and y radius pairs clockwise from top-left;
        // repeating each radius makes every corner circular. The null inset and inner radii give a
        // solid shape.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, null, null));
        shapeDrawable.getPaint().setColor(color);
        // This replaces the alpha byte carried in color, so only this alpha argument applies.
        shapeDrawable.getPaint().setAlpha(alpha);
        return shapeDrawable;
    }

    public static ShapeDrawable createSquareRoundRect(float radius, int color, int alpha) {
        return createRoundRect(radius, radius, radius, radius, color, alpha);
    }
}
