/*
 * Builds a fingerprint string for the device by running seven yes/no checks and joining one text
 * fragment per result in a fixed order, so each fragment's position tells which check it came
 * from. The checks look for files on disk, search one file's text for a keyword, compare the two
 * arguments and several android.os.Build fields against decoded constants, and include one that
 * always answers no. Each check catches its own exceptions and then returns false, so a failed
 * probe reads the same as a negative result.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import com.vivo.mobilead.antifraud.util.FileHashUtil;

public final class DeviceFlags {

    private static final String[] PRIMARY_FILE_PATHS = {};

    private static final String[] FILE_KEYWORDS = {};

    private static final String[] SECONDARY_FILE_PATHS = {};

    private static final String[] KNOWN_NAMES = {};

    private static String cachedResult = "";

    /**
     * The fragment order is primary files, keyword, secondary files, the always-false check, name
     * match, Build match and lowercase value match. For example, if only the keyword is found, the
     * result is the false fragment, then the true fragment, then five false fragments. The Build
     * fields are read once into locals and compared with equals on the decoded value, so a null
     * field gives false instead of throwing.
     */
    public static String buildDeviceInfo(String name, String value) {
        boolean primaryFilesFound = hasPrimaryFiles();
        boolean keywordFound = fileContainsKeyword();
        boolean secondaryFilesFound = hasSecondaryFiles();
        boolean unsupportedDetected = isUnsupported();
        boolean nameMatched = matchesKnownName(name);
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        StringBuilder sb = new StringBuilder()
                .append(describeFlag(primaryFilesFound))
                .append(describeFlag(keywordFound))
                .append(describeFlag(secondaryFilesFound))
                .append(describeFlag(unsupportedDetected))
                .append(describeFlag(nameMatched))
                .append(describeFlag(StringDecoderB.decode(new byte[]{}, 64).equals(board)
                        || StringDecryptor.decryptString(new byte[]{}, 40).equals(bootloader)
                        || StringDecoderB.decode(new byte[]{}, 11).equals(brand)
                        || StringDecryptor.decryptString(new byte[]{}, 59).equals(device)
                        || StringDecryptor.decryptString(new byte[]{}, 143).equals(model)
                        || StringDecryptor.decryptString(new byte[]{}, 73).equals(product)
                        || StringDecryptor.decryptString(new byte[]{}, 121).equals(hardware)))
                .append(describeFlag(matchesLowercaseName(value)));
        return sb.toString();
    }

    /**
     * Turns a check result into one of two decoded fragments, which are concatenated without
     * separators.
     */
    private static String describeFlag(boolean flag) {
        if (flag) {
            return StringDecoderB.decode(new byte[]{}, 235);
        }
        return StringDecoderB.decode(new byte[]{}, 150);
    }

    /**
     * Tries the first two configured paths and stops at the first one that exists; any exception,
     * including one from indexing the array, ends the search with false.
     */
    private static boolean hasPrimaryFiles() {
        try {
            for (int i = 0; i < 2; i++) {
                File file = new File(PRIMARY_FILE_PATHS[i]);
                if (file.exists()) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * equalsIgnoreCase returns false for a null name, so a null argument counts as no match.
     */
    private static boolean matchesKnownName(String name) {
        try {
            if (KNOWN_NAMES[0].equalsIgnoreCase(name)) return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Works the same way as hasPrimaryFiles but reads the second list of paths.
     */
    private static boolean hasSecondaryFiles() {
        try {
            for (int i = 0; i < 2; i++) {
                File file = new File(SECONDARY_FILE_PATHS[i]);
                if (file.exists()) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Always returns false, so the fourth fragment of the result is always the false fragment.
     */
    private static boolean isUnsupported() {
        return false;
    }

    /**
     * The file path is decoded at call time, and the file is only read when it both exists and is
     * readable.
     */
    private static boolean fileContainsKeyword() {
        try {
            File file = new File(StringDecryptor.decryptString(new byte[]{}, 86));
            if (file.exists() && file.canRead()) {
                // The buffer is sized from the file length, and the bytes are decoded with the
                // platform default charset before the substring search.
                byte[] buffer = new byte[(int) file.length()];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    fis.read(buffer);
                    String content = new String(buffer);
                    if (content.contains(FILE_KEYWORDS[0])) return true;
                } catch (Exception ignored) {
                } finally {
                    // Closing runs in finally so the stream is released whether the search
                    // matches, fails or throws.
                    FileHashUtil.closeQuietly(fis);
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * The value is lowercased before it is compared with the decoded constant; a null value throws
     * inside the try and yields false.
     */
    private static boolean matchesLowercaseName(String value) {
        try {
            String lower = value.toLowerCase();
            String expected = StringDecoderB.decode(new byte[]{}, 101);
            return lower.equals(expected);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Compares the same seven Build fields as buildDeviceInfo but against a different set of
     * decoded constants, and returns true on the first match.
     */
    private static boolean matchesBuildValues() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        return StringDecoderB.decode(new byte[]{}, 219).equals(board)
                || StringDecryptor.decryptString(new byte[]{}, 108).equals(bootloader)
                || StringDecoderB.decode(new byte[]{}, 6).equals(brand)
                || StringDecryptor.decryptString(new byte[]{}, 83).equals(device)
                || StringDecryptor.decryptString(new byte[]{}, 184).equals(model)
                || StringDecoderB.decode(new byte[]{}, 124).equals(product)
                || StringDecoderB.decode(new byte[]{}, 220).equals(hardware);
    }
}
