/*
 * Paints a black circle at about half opacity that fills a square view of the given size, centred
 * at (radius, radius) with radius equal to half the size.
 */
package app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class CircleShadowView extends View {
    private final Paint paint;
    private final float radius;

    public CircleShadowView(Context context, int size) {
        super(context);
        radius = size / 2f;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0x7f000000);
        canvas.drawCircle(radius, radius, radius, paint);
    }
}
