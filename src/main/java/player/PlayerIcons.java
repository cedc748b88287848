package player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The play and pause icons of the video controls, drawn in code: a white triangle or two white
 * bars on a translucent dark disc, 46 dp square.
 */
public final class PlayerIcons {

    private PlayerIcons() {
    }

    public static Bitmap playIcon(Context context) {
        Bitmap bitmap = base(context);
        float s = bitmap.getWidth();
        Path triangle = new Path();
        triangle.moveTo(s * 0.38f, s * 0.28f);
        triangle.lineTo(s * 0.74f, s * 0.5f);
        triangle.lineTo(s * 0.38f, s * 0.72f);
        triangle.close();
        new Canvas(bitmap).drawPath(triangle, white());
        return bitmap;
    }

    public static Bitmap pauseIcon(Context context) {
        Bitmap bitmap = base(context);
        float s = bitmap.getWidth();
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(s * 0.33f, s * 0.28f, s * 0.44f, s * 0.72f, white());
        canvas.drawRect(s * 0.56f, s * 0.28f, s * 0.67f, s * 0.72f, white());
        return bitmap;
    }

    private static Bitmap base(Context context) {
        int size = Math.max(1, Math.round(46 * context.getResources().getDisplayMetrics().density));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint disc = new Paint(Paint.ANTI_ALIAS_FLAG);
        disc.setColor(0x80000000);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, disc);
        return bitmap;
    }

    private static Paint white() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
        return paint;
    }
}
