/*
 * Decompresses a gzip byte array entirely in memory, copying 1024-byte chunks from a
 * GZIPInputStream into a ByteArrayOutputStream.
 */
package app.image;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtil {

    /**
     * Null or empty input is returned unchanged. Any failure while reading, such as data that is
     * not gzip or is truncated, is printed and yields null rather than partial output. This is
     * because result is assigned only after the loop finishes.
     */
    public static byte[] gunzip(byte[] gzipData) {
        if(gzipData == null || gzipData.length == 0) {
            return gzipData;
        }
        byte[] result = null;
        ByteArrayInputStream input = new ByteArrayInputStream(gzipData);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        GZIPInputStream gzipStream = null;
        byte[] buffer = new byte[1024];
        try {
            gzipStream = new GZIPInputStream(input);
            while(true) {
                int readLength = gzipStream.read(buffer);
                if(readLength == -1) {
                    break;
                }
                output.write(buffer, 0, readLength);
            }

            output.flush();
            result = output.toByteArray();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // Errors while closing are printed and do not change the returned value.
            try {
                if (gzipStream != null) {
                    gzipStream.close();
                }
                input.close();
                output.close();
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }
}
