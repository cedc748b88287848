/*
 * Stand-in for the SDK's channel library (com.vivounion.ic, not part of the project): finds which
 * of the two schemes an APK carries its channel in.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

/** Channel-library stand-in. */
public class ChannelReaderUtil {
    /** 1 for the channel entry, 2 for the ZIP comment, 0 when the APK carries none. */
    public static int getMode(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            if (zip.getEntry(V1ChannelReader.ENTRY) != null) {
                return 1;
            }
            String comment = zip.getComment();
            return comment != null && !comment.trim().isEmpty() ? 2 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The channel by whichever scheme the APK carries. */
    public static ChannalInfo readChannel(File apk, String packageName) {
        int mode = getMode(apk, packageName);
        if (mode == 1) {
            return V1ChannelReader.readChannel(apk, packageName);
        }
        if (mode == 2) {
            return V2ChannelReader.readChannl(apk, packageName);
        }
        return new ChannalInfo(null, new IllegalStateException("no channel in " + apk));
    }
}
