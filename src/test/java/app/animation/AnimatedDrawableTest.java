package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import ad.render.BaseRenderer;
import ad.render.FrameDecoder;
import ad.render.io.ResourceUtil;
import app.io.FileSource;
import app.io.FileSourceProvider;
import app.source.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AnimatedDrawableTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A file's frames play on the decoder's thread into the drawable's bitmap until it stops. */
    @Test
    public void playsFramesFromAFileIntoTheBitmap() throws Exception {
        File file = folder.newFile("two.frames");
        Files.write(file.toPath(), new byte[]{1, 2});
        AnimatedDrawable<SolidDecoder> drawable = new AnimatedDrawable<SolidDecoder>(new FileSource(file, "two")) {
            @Override
            public SolidDecoder createDecoder(FileSourceProvider source, FrameDecoder.FrameListener listener) {
                return new SolidDecoder(source, listener);
            }
        };
        assertEquals(4, drawable.getIntrinsicWidth());

        drawable.start();
        for (int i = 0; i < 100 && drawable.bitmap == null; i++) {
            Thread.sleep(10);
        }
        assertTrue(drawable.isRunning());
        int color = drawable.bitmap.getPixel(0, 0);
        assertTrue(color == Color.RED || color == Color.BLUE);
        drawable.stop();
        assertFalse(drawable.isRunning());
    }

    /** A made-up format for the test: one byte per frame, 1 red and 2 blue, each shown 20 ms on a 4x3 canvas. */
    static class SolidDecoder extends FrameDecoder<DataSource, ResourceUtil> {
        SolidDecoder(FileSourceProvider provider, FrameListener listener) {
            super(provider, listener);
        }

        @Override
        protected Rect read(DataSource reader) throws IOException {
            byte[] codes = new byte[16];
            int count = reader.read(codes, 0, codes.length);
            for (int i = 0; i < count; i++) {
                final int color = codes[i] == 1 ? Color.RED : Color.BLUE;
                frames.add(new BaseRenderer<DataSource, ResourceUtil>(reader) {
                    @Override
                    public Bitmap draw(Canvas target, Paint p, int state, Bitmap bitmap, ResourceUtil cache) {
                        bitmap.eraseColor(color);
                        return bitmap;
                    }
                });
                delays.add(20);
            }
            return new Rect(0, 0, 4, 3);
        }

        @Override
        protected DataSource createReader(DataSource source) {
            return source;
        }

        @Override
        protected ResourceUtil createWriter() {
            return new ResourceUtil();
        }
    }
}
