package com.vivo.mobilead.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Turns a throwable into text for the logs. */
public class ThrowableUtil {

    /** The throwable with its stack trace, as printed. */
    public static String getExceptionInfo(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
