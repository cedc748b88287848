/*
 * Works out whether the process is 64-bit and which ABI name applies. It draws on Process.is64Bit
 * from API 23 on, the first output line of a system command, and the ELF machine byte of a file
 * whose path contains the current thread id. The two ABI strings and the 64-bit answer are cached
 * in static fields once computed. No synchronization is used, so concurrent first calls may each
 * do the work. When the sources disagree, StatReporter gets event 9130032 or 9130033, with a code
 * that names the source.
 */
package app.image;

import app.report.StatReporter;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

public class RomDetector {

    public static String elfAbi;
    public static String systemAbi;
    /**
     * A Boolean so that null can mean not yet decided.
     */
    public static Boolean cachedIs64Bit;
    /**
     * Each ABI name constant is URL-safe Base64 decoded once, at class load.
     */
    public static final String ABI_64 = StringUtil.decodeBase64(StringDecoderB.decode(new byte[]{}, 184));
    public static final String ABI_OTHER = StringUtil.decodeBase64(StringDecryptor.decryptString(new byte[]{}, 43));
    public static final String ABI_32 = StringUtil.decodeBase64(StringDecryptor.decryptString(new byte[]{}, 223));
    /**
     * Stays 0 until getElfAbi runs, then holds the code recorded with elfAbi, or 999 for an
     * unknown machine.
     */
    public static int elfAbiCode = 0;
    public static final String TAG = StringDecoderB.decode(new byte[]{}, 229);

    /**
     * Reads the ABI reported by a system command, cached after the first call.
     *
     * @return ABI name
     */
    public static String getSystemAbi() {
        String defaultAbi = StringDecoderB.decode(new byte[]{}, 87);
        if (systemAbi == null) {
            try {
                Process p = Runtime.getRuntime().exec(StringDecoderB.decode(new byte[]{}, 232));
                BufferedReader in;
                in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                // Only the first output line is examined, and the checks run in order, so the
                // first match wins. No output, empty output or any exception falls back to ABI_32.
                String key = in.readLine();
                if (!TextUtils.isEmpty(key)) {
                    if (key.contains(StringDecoderB.decode(new byte[]{}, 221))) {
                        systemAbi = defaultAbi;
                    } else if (key.contains(ABI_64)) {
                        systemAbi = ABI_64;
                    } else if (key.contains(ABI_OTHER)) {
                        systemAbi = ABI_OTHER;
                    } else {
                        systemAbi = ABI_32;
                    }

                } else {
                    systemAbi = ABI_32;
                }


            } catch (Exception e) {
                LogUtil.logWarn(StringDecryptor.decryptString(new byte[]{}, 67), e.toString());
                systemAbi = ABI_32;
            }
        }
        // Logged on every call, whether or not the value came from the cache.
        LogUtil.logWarn(StringDecoderB.decode(new byte[]{}, 59), systemAbi);
        return systemAbi;
    }

    /**
     * Checks whether the process runs as 64 bit, reporting mismatches between the ABI sources.
     *
     * @return true for a 64 bit process
     */
    public static boolean is64Bit() {
        if (cachedIs64Bit != null) {
            return cachedIs64Bit;
        }

        // A 64-bit process is taken as the answer. The other sources only trigger reports, with
        // value 5 for the command's result and elfAbiCode for the ELF result.
        if (Build.VERSION.SDK_INT >= 23 && android.os.Process.is64Bit()) {
            if (!TextUtils.equals(getSystemAbi(), ABI_64)) {
                StatReporter.report(9130032, null, 5, null, null);
            }
            if (!TextUtils.equals(getElfAbi(), ABI_64)) {
                StatReporter.report(9130032, null, elfAbiCode, null, null);
            }
            cachedIs64Bit = true;
            return true;
        }

        // Below API 23 the ELF header decides
        if (Build.VERSION.SDK_INT < 23) {
            // getElfAbi caches, so the second call below reuses the first read.
            if (!TextUtils.equals(getSystemAbi(), getElfAbi())) {
                StatReporter.report(9130033, null, elfAbiCode, null, null);
            }
            cachedIs64Bit = TextUtils.equals(getElfAbi(), ABI_64);
            return cachedIs64Bit;
        }

        // On API 23 and up, a 32-bit process gives false without consulting the command or the ELF
        // file.
        cachedIs64Bit = false;

        return cachedIs64Bit;
    }

    /**
     * Reads the machine byte at offset 18 of an ELF header.
     *
     * @return machine value, 0 on failure
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static int readElfMachine(String name) {
        RandomAccessFile f = null;
        int type = 0;

        try {
            f = new RandomAccessFile(name, StringDecoderB.decode(new byte[]{}, 227));
            // In the ELF header, e_machine starts at offset 18. One byte is read, which is the low
            // byte of a little-endian header.
            f.seek(18);
            // read() gives -1 at end of file, and an exception leaves 0; getElfAbi sends both to
            // its default branch.
            type = f.read();
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecryptor.decryptString(new byte[]{}, 160)
                    + e);
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                }

            }
        }
        return type;
    }

    /**
     * Gets the ABI from the ELF machine of the current thread, cached after the first call.
     *
     * @return ABI name
     */
    public static String getElfAbi() {
        if (elfAbi != null) {
            return elfAbi;
        }
        int type = readElfMachine(StringDecryptor.decryptString(new byte[]{}, 4) + android.os.Process.myTid() + StringDecoderB.decode(new byte[]{}, 115));

        // Per the ELF standard, 3 and 40 are x86 and ARM, and 62 and 183 are x86-64 and AArch64.
        // For example, 183 sets ABI_64 with code 2.
        switch (type) {
            case 3:
                elfAbi = ABI_32;
                elfAbiCode = 3;
                break;
            case 40:
                elfAbi = ABI_32;
                elfAbiCode = 1;
                break;
            case 62:
                elfAbi = ABI_64;
                elfAbiCode = 4;
                break;
            case 183:
                elfAbi = ABI_64;
                elfAbiCode = 2;
                break;
            default:
                elfAbi = StringDecoderB.decode(new byte[]{}, 127);
                elfAbiCode = 999;
                break;

        }
        return elfAbi;
    }

}
