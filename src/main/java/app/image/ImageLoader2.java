/*
 * Decodes image files, resources and byte arrays into Bitmaps, or GIF files into Movies, sized to
 * fit a target ImageView. decodeFile and decodeImage read the file header with isAvif and send
 * AVIF files to decodeAvif, which is gated by AdLoadGate, and all other files to decodeFromPath.
 * Both decoders call computeTargetSize and then computeSampleSize to pick a downsampling factor,
 * and call scaleBitmap when TargetSize asks for an exact resize. Successful decodes can report
 * their elapsed time to StatReporter, capped at 1000 ms and sent in 10 ms units. isGif and
 * decodeMovie handle animated GIFs separately.
 */
package app.image;

import app.report.StatReporter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.crypto.StringDecryptor;
import strings.StringDecoderB;

import files.FileChecker;

import app.config.AppConfig;

import ad.data.ImageSource;

/**
 * Holds only static helpers and the nested TargetSize, so it keeps no state between calls.
 */
public class ImageLoader2 {
    /**
     * Returns null for null or empty input and when decoding throws; undecodable bytes also give
     * null from BitmapFactory itself.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            try {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                LogUtil.logException(e.getMessage(), e);
            }
        }

        return null;
    }

    /**
     * Returns 1 when the image already fits, otherwise the larger of the two rounded ratios. For
     * example, 1080x1920 into 540x800 gives round(2.0)=2 and round(2.4)=2, so 2. Rounding to
     * nearest means a ratio of 1.4 yields 1, so the decoded image can still be larger than the
     * target.
     */
    public static int computeSampleSize(int imageWidth, int imageHeight, int targetWidth, int targetHeight) {
        if (imageWidth <= targetWidth && imageHeight <= targetHeight) {
            return 1;
        }
        int widthRatio = Math.round(imageWidth * 1.0F / targetWidth);
        int heightRatio = Math.round(imageHeight * 1.0F / targetHeight);
        return Math.max(widthRatio, heightRatio);
    }

    /**
     * Starts from the view's measured size and falls back to explicit layout sizes. When one side
     * is wrap_content (-2) and the other is fixed, it derives the wrap side from the image's
     * aspect ratio. Any side still unknown becomes the screen dimension.
     */
    public static TargetSize computeTargetSize(ImageView imageView, int imageWidth, int imageHeight) {
        TargetSize targetSize = new TargetSize();
        int targetWidth;
        int targetHeight;
        if (imageView != null) {
            targetWidth = imageView.getWidth();
            targetHeight = imageView.getHeight();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null) {
                if (targetWidth <= 0 && layoutParams.width > 0) {
                    targetWidth = layoutParams.width;
                }

                if (targetHeight <= 0 && layoutParams.height > 0) {
                    targetHeight = layoutParams.height;
                }

                // Example: a 1000x500 image in a view 400 wide with wrap_content height gives
                // targetHeight = round(500*400/1000) = 200, and shouldScale is true because 1000 >
                // 400.
                if (imageWidth > 0 && imageHeight > 0) {
                    // keep the image's aspect ratio for the wrap_content side
                    if (targetWidth > 0 && layoutParams.width != -2 && layoutParams.height == -2) {
                        targetHeight = Math.round((float) (imageHeight * targetWidth) / imageWidth);
                        targetSize.setShouldScale(imageWidth > targetWidth);
                    } else if (targetHeight > 0 && layoutParams.height != -2 && layoutParams.width == -2) {
                        targetWidth = Math.round((float) (imageWidth * targetHeight) / imageHeight);
                        targetSize.setShouldScale(imageHeight > targetHeight);
                    }
                }
            }
        } else {
            targetHeight = 0;
            targetWidth = 0;
        }

        // A side can still be unknown here if there is no view, the view is unmeasured without a
        // positive layout size, or wrap_content has no fixed opposite side. The screen size then
        // fills it in, so the caller gets positive sizes whenever the screen sizes are positive.
        Context ctx = AppConfig.getInstance().getContext();
        if (targetWidth <= 0) {
            targetWidth = ViewUtils.getScreenWidth(ctx);
        }

        if (targetHeight <= 0) {
            targetHeight = ViewUtils.getScreenHeight(ctx);
        }

        targetSize.setWidth(targetWidth);
        targetSize.setHeight(targetHeight);
        return targetSize;
    }

    /**
     * Returns null without decoding when AdLoadGate has AVIF disabled or blocked. Each failure
     * path calls recordFailure and a successful decode calls resetCounter, so the gate's counter
     * depends on the outcome of every attempt.
     */
    public static Bitmap decodeAvif(File file, ImageView imageView) {
        if (!AdLoadGate.getInstance().isAvifEnabled()) {
            return null;
        } else if (AdLoadGate.getInstance().isAvifBlocked()) {
            return null;
        } else {
            LogUtil.logWarn(StringDecryptor.decryptString(new byte[] {}, 76), StringDecryptor.decryptString(new byte[] {}, 62));
            long startTime = System.currentTimeMillis();
            AvifDecoder decoder = null;
            AvifImage image = null;

            try {
                // The whole file is read into memory before the decoder sees it, so an IOException
                // here goes to the catch below and counts as a failure.
                decoder = AvifDecoder.fromByteArray(readBytes(file));
                // Any nonzero result from nextImage is treated as a decode failure, and the
                // decoder's diagnostics are appended to the log.
                if (decoder.nextImage() != 0) {
                    LogUtil.logWarn(StringDecryptor.decryptString(new byte[] {}, 180), StringDecryptor.decryptString(new byte[] {}, 227) + decoder.getDiag());
                    AdLoadGate.getInstance().recordFailure();
                    return null;
                } else {
                    int srcWidth = decoder.getWidth();
                    int srcHeight = decoder.getHeight();
                    TargetSize targetSize = computeTargetSize(imageView, srcWidth, srcHeight);
                    int sampleSize = computeSampleSize(srcWidth, srcHeight, targetSize.getWidth(), targetSize.getHeight());
                    // Guards against a factor below 1 before it is used as a divisor for the
                    // scaled dimensions.
                    if (sampleSize < 1) {
                        sampleSize = 1;
                    }

                    // Example: a 2000x1000 source with a sample size of 2 is decoded at 1000x500.
                    // scaleBitmap then brings it to the exact target only when shouldScale is set.
                    image = decoder.getScaledImage(srcWidth / sampleSize, srcHeight / sampleSize);
                    Bitmap bitmap = image.getBitmap(true);
                    if (targetSize.getShouldScale()) {
                        bitmap = scaleBitmap(bitmap, targetSize.getWidth(), targetSize.getHeight());
                    }

                    // Elapsed time is capped at 1000 ms and divided by 10, so the reported value
                    // lies in 0..100. The third argument is 3 here and 2 in decodeFromPath, which
                    // separates the AVIF and platform paths.
                    if (bitmap != null && AdLoadGate.getInstance().shouldReportAvifTime()) {
                        long usage = System.currentTimeMillis() - startTime;
                        if (usage > 1000L) {
                            usage = 1000L;
                        }

                        StatReporter.report(9130066, null, 3, (int) (usage / 10L), null);
                    }

                    LogUtil.logWarn(StringDecoderB.decryptString(new byte[] {}, 166), StringDecoderB.decryptString(new byte[] {}, 55));
                    AdLoadGate.getInstance().resetCounter();
                    return bitmap;
                }
            } catch (Exception e) {
                LogUtil.logWarn(StringDecryptor.decryptString(new byte[] {}, 225), StringDecryptor.decryptString(new byte[] {}, 109) + e);
                AdLoadGate.getInstance().recordFailure();
                return null;
            } finally {
                // The finally block releases the decoder and the image on every exit, including
                // early returns and exceptions.
                if (decoder != null) {
                    decoder.reset();
                    decoder.destroy();
                }

                if (image != null) {
                    image.destroy();
                }

            }
        }
    }

    /**
     * Returns false instead of throwing for a null or missing file, a file shorter than 6 bytes, a
     * short read or an I/O error. Otherwise it compares the first six bytes with the GIF
     * signature.
     */
    public static boolean isGif(File file) {
        if (file == null) {
            LogUtil.logMessage(StringDecryptor.decryptString(new byte[] {}, 84));
            return false;
        } else if (!file.exists()) {
            LogUtil.logMessage(file.getAbsolutePath() + StringDecryptor.decryptString(new byte[] {}, 41));
            return false;
        } else if (file.length() < 6L) {
            LogUtil.logMessage(file.getAbsolutePath() + StringDecryptor.decryptString(new byte[] {}, 220) + file.length());
            return false;
        } else {
            FileInputStream fis = null;

            byte[] bts;
            try {
                fis = new FileInputStream(file);
                bts = new byte[6];
                int len = fis.read(bts);
                // A single read may return fewer bytes than requested even for a long file, and
                // that case is also treated as not a GIF.
                if (len < 6) {
                    LogUtil.logMessage(file.getAbsolutePath() + StringDecoderB.decryptString(new byte[] {}, 238) + len + StringDecryptor.decryptString(new byte[] {}, 44));
                    return false;
                }
            } catch (Exception e) {
                LogUtil.logException(e.getMessage(), e);
                return false;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        LogUtil.logException(e.getMessage(), e);
                    }
                }

            }

            // "GIF87a" or "GIF89a" header
            if (bts[0] != 'G' || bts[1] != 'I' || bts[2] != 'F' || bts[3] != '8') {
                return false;
            } else {
                // Accepts '7' or '9' as the fifth byte, and only 'a' as the sixth.
                return (bts[4] != '7' && bts[4] != '9' || bts[5] != 'a') ? false : true;
            }
        }
    }

    /**
     * Expects options filled by a bounds-only decode, so outWidth and outHeight hold the source
     * size.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        return computeSampleSize(options.outWidth, options.outHeight, targetWidth, targetHeight);
    }

    public static ImageSource openFile(File file, String mimeType) {
        // Returns null unless the file exists and FileChecker.isValid accepts it.
        return file != null && file.exists() && FileChecker.isValid(file) ? ImageSource.fromFile(file, mimeType) : null;
    }

    /**
     * Returns null if the file fails isGif, if decoding throws or yields nothing, or if the movie
     * has a zero width or height. The file is read fully into memory in 1 KB chunks before
     * decoding.
     */
    public static Movie decodeMovie(File file) {
        long startTime = System.currentTimeMillis();
        Movie mv = null;
        if (isGif(file)) {
            FileInputStream fis = null;
            ByteArrayOutputStream baos = null;

            try {
                fis = new FileInputStream(file);
                baos = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];

                int count;
                while ((count = fis.read(buffer)) > 0) {
                    baos.write(buffer, 0, count);
                }

                baos.flush();
                byte[] data = baos.toByteArray();
                mv = Movie.decodeByteArray(data, 0, data.length);
            } catch (Throwable e) {
                LogUtil.logException(StringDecryptor.decryptString(new byte[] {}, 225) + e.getMessage(), e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        LogUtil.logException(e.getMessage(), e);
                    }
                }

                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Exception e) {
                        LogUtil.logException(e.getMessage(), e);
                    }
                }

            }

            if (mv != null) {
                long endTime = System.currentTimeMillis();
                float sizeKb = (float) file.length() / 1024.0F;
                int width = mv.width();
                int height = mv.height();
                // Logs file size in KB, dimensions, duration, elapsed time and path through a
                // format string.
                String info = String.format(StringDecoderB.decryptString(new byte[] {}, 208), sizeKb, width, height, mv.duration(), endTime - startTime, file.getAbsoluteFile());
                LogUtil.logFormatted(info);
                if (width == 0 || height == 0) {
                    LogUtil.logMessage(StringDecryptor.decryptString(new byte[] {}, 240) + width + StringDecoderB.decryptString(new byte[] {}, 124) + height);
                    return null;
                }
            }
        }

        return mv;
    }

    /**
     * Uses a two-pass decode: the first pass only reads the bounds, those bounds choose
     * inSampleSize, and the second pass decodes pixels. If the file cannot be decoded,
     * BitmapFactory sets the bounds to -1, computeSampleSize returns 1 and the second decode
     * returns null. scaleBitmap passes that null through.
     */
    public static Bitmap decodeFromPath(String path, ImageView imageView) {
        long startTime = System.currentTimeMillis();
        BitmapFactory.Options bitmapOpt = new BitmapFactory.Options();
        bitmapOpt.inJustDecodeBounds = true;
        // RGB_565 uses 2 bytes per pixel and has no alpha channel, so transparency is lost on this
        // path.
        bitmapOpt.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, bitmapOpt);
        TargetSize targetSize = computeTargetSize(imageView, bitmapOpt.outWidth, bitmapOpt.outHeight);
        bitmapOpt.inSampleSize = calculateSampleSize(bitmapOpt, targetSize.getWidth(), targetSize.getHeight());
        bitmapOpt.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, bitmapOpt);
        if (targetSize.getShouldScale()) {
            bitmap = scaleBitmap(bitmap, targetSize.getWidth(), targetSize.getHeight());
        }

        if (bitmap != null && AdLoadGate.getInstance().shouldReportDecodeTime()) {
            long usage = System.currentTimeMillis() - startTime;
            if (usage > 1000L) {
                usage = 1000L;
            }

            StatReporter.report(9130066, null, 2, (int) (usage / 10L), null);
        }

        return bitmap;
    }

    /**
     * Follows the same null, existence, length and short-read checks as isGif, but reads 12 bytes.
     * It returns true only when bytes 4-7 spell "ftyp", bytes 10-11 are 'i' and 'f', and either
     * byte 8 is 'a' or byte 9 is 'v'.
     */
    public static boolean isAvif(File file) {
        if (file == null) {
            LogUtil.logMessage(StringDecoderB.decryptString(new byte[] {}, 39));
            return false;
        } else if (!file.exists()) {
            LogUtil.logMessage(file.getAbsolutePath() + StringDecryptor.decryptString(new byte[] {}, 11));
            return false;
        } else if (file.length() < 12L) {
            LogUtil.logMessage(file.getAbsolutePath() + StringDecryptor.decryptString(new byte[] {}, 228) + file.length());
            return false;
        } else {
            FileInputStream fis = null;

            byte[] bts;
            try {
                fis = new FileInputStream(file);
                bts = new byte[12];
                int len = fis.read(bts);
                if (len < 12) {
                    LogUtil.logMessage(file.getAbsolutePath() + StringDecoderB.decryptString(new byte[] {}, 53) + len + StringDecryptor.decryptString(new byte[] {}, 2));
                    return false;
                }
            } catch (Exception e) {
                LogUtil.logException(e.getMessage(), e);
                return false;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        LogUtil.logException(e.getMessage(), e);
                    }
                }

            }

            // "ftyp" box followed by an AVIF-like brand
            return bts[4] == 'f' && bts[5] == 't' && bts[6] == 'y' && bts[7] == 'p'
                    && (bts[8] == 'a' || bts[9] == 'v') && bts[10] == 'i' && bts[11] == 'f';
        }
    }

    public static Bitmap decodeResource(Context ctx, int resId) {
        // A non-positive id returns null before ctx is used.
        if (resId <= 0) {
            return null;
        } else {
            try {
                return BitmapFactory.decodeResource(ctx.getResources(), resId);
            } catch (Exception e) {
                LogUtil.logException(e.getMessage(), e);
                return null;
            }
        }
    }

    /**
     * Returns the input unchanged when it is null, when either target is zero, or when the size
     * already matches. Otherwise it builds a filtered, scaled bitmap; for example, 500x250 to
     * 400x200 scales by 0.8 on both axes. The input bitmap is not recycled here.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap != null && targetWidth != 0 && targetHeight != 0) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (bitmapWidth != targetWidth || targetHeight != bitmapHeight) {
                Matrix matrix = new Matrix();
                matrix.postScale((float) targetWidth / (float) bitmapWidth, (float) targetHeight / (float) bitmapHeight);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            }
        }

        return bitmap;
    }

    /**
     * Reads the whole file in 16 KB chunks and closes the stream in finally even when a read
     * throws; the IOException reaches the caller.
     */
    public static byte[] readBytes(File file) throws IOException {
        InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
        try {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            byte[] data = new byte[16384];

            int nRead;
            while ((nRead = inputStream.read(data)) != -1) {
                byteBuffer.write(data, 0, nRead);
            }

            byteBuffer.close();
            return byteBuffer.toByteArray();
        } finally {
            inputStream.close();
        }
    }

    /**
     * Lets the file header decide between the AVIF and platform paths.
     */
    public static Bitmap decodeFile(File file, ImageView imageView) {
        return decodeImage(file, imageView, false);
    }

    /**
     * forceAvif skips the header check and goes straight to the AVIF path. If decodeAvif returns
     * null (gate disabled or blocked, or decode failed), the platform decoder is tried on newer
     * API levels; otherwise the result is null.
     */
    public static Bitmap decodeImage(File file, ImageView imageView, boolean forceAvif) {
        if (!forceAvif && !isAvif(file)) {
            return decodeFromPath(file.getAbsolutePath(), imageView);
        } else {
            LogUtil.logWarn(StringDecoderB.decryptString(new byte[] {}, 169), StringDecryptor.decryptString(new byte[] {}, 57));
            Bitmap avifBitmap = decodeAvif(file, imageView);
            if (avifBitmap != null) {
                return avifBitmap;
            } else {
                if (Build.VERSION.SDK_INT >= 31) {
                    // From API 31 the platform decodes AVIF itself.
                    AppConfig.getInstance().getApplication();
                    StringDecryptor.decryptString(new byte[] {}, 162);
                    return decodeFromPath(file.getAbsolutePath(), imageView);
                }

                return null;
            }
        }
    }

    /**
     * A mutable result of computeTargetSize: width and height in pixels, plus whether the decoders
     * must resize to exactly that size after subsampling.
     */
    public static class TargetSize {
        public int width;
        public int height;
        public boolean shouldScale;

        public int getWidth() {
            return this.width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return this.height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public boolean getShouldScale() {
            return this.shouldScale;
        }

        public void setShouldScale(boolean shouldScale) {
            this.shouldScale = shouldScale;
        }
    }
}
