package ad.data;

import java.io.File;

/**
 * An ad's image or media file with its MIME type.
 */
public class ImageSource {
    public final File file;
    public final String mimeType;

    public ImageSource(File file, String mimeType) {
        this.file = file;
        this.mimeType = mimeType;
    }

    public static ImageSource fromFile(File file, String mimeType) {
        return new ImageSource(file, mimeType);
    }
}
