package app.util;

public final class AppUtils {
}
