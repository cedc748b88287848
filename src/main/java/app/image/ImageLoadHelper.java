/*
 * Loads images into an ImageView by choosing a key from one of four static string tables, using a
 * type code and two flags, and hands it to ImageLoader2 with display options built from a decoded
 * string. The public entry points chain: loadImage calls loadImageWithFlag, which calls
 * loadImageForType with type 0. Two cache limits are derived from dp values through the AppConfig
 * context. clearEntry deletes an ad's stored file.
 */
package app.image;

import ad.data.AdData;

import imageloader.ImageLoader2;

import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import app.config.AppConfig;

public class ImageLoadHelper {

    /**
     * One table per type code 0 to 3, each indexed by the slot loadImageForType picks: 0, 1 or 2.
     */
    public static final String[] typeZeroKeys = {};
    public static final String[] typeOneKeys = {};
    public static final String[] typeTwoKeys = {};
    public static final String[] typeThreeKeys = {};

    /**
     * Converts 16 dp to pixels using the context held by AppConfig.
     */
    public static int getDiskCacheLimit() {
        return ViewUtils.dpToPx(AppConfig.getInstance().getContext(), 16);
    }

    public static int getMemoryCacheLimit() {
        return ViewUtils.dpToPx(AppConfig.getInstance().getContext(), 44);
    }

    /**
     * Fixes type 0 and both flags false, so slot 0 is used.
     */
    public static void loadImage(ImageView imageView) {
        loadImageWithFlag(imageView, false);
    }

    public static void loadImageWithFlag(ImageView imageView, boolean z) {
        loadImageForType(imageView, 0, false, z);
    }

    public static void loadImageForType(ImageView imageView,int type, boolean z, boolean z2) {
        if (imageView == null) {
            return;
        }
        // The first flag wins: z true gives slot 2 whatever z2 is, z false with z2 true gives 1,
        // and both false give 0.
        int keyIndex = z ? 2 : z2 ? 1 : 0;
        String key = null;
        // A type outside 0 to 3 leaves key null, and that null is still passed to displayImage.
        if (type == 0) {
            key = typeZeroKeys[keyIndex];
        } else if (type == 1) {
            key = typeOneKeys[keyIndex];
        } else if (type == 2) {
            key = typeTwoKeys[keyIndex];
        } else if (type == 3) {
            key = typeThreeKeys[keyIndex];
        }
        ImageLoader2.getInstance().displayImage(key, imageView, null, DisplayOptions.create(StringDecoderB.decode(new byte[]{}, 216)));
    }

    public static boolean clearEntry(AdData adData) {
        // With no ad or empty action text, nothing is deleted and false is returned; the file
        // deleted is named by getFileName, not the action text.
        if (adData == null || TextUtils.isEmpty(adData.getActionText())) {
            return false;
        }
        // The ad's cached file, in its folder under the app's files; true once it is deleted.
        File dir = new File(AppConfig.getInstance().getStorageDir(), StringDecryptor.decrypt(new byte[]{}, 248));
        return new File(dir, adData.getFileName()).delete();
    }
}
