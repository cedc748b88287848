package files;

import java.io.File;

/** Checks on cached files. */
public final class FileChecker {
    private FileChecker() {
    }

    /** True for a readable, non-empty regular file. */
    public static boolean isValid(File file) {
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
