package download;

/**
 * Insets a splash keeps its corner controls clear of (a display cutout or the system bars).
 */
public final class DownloadInsets {

    private DownloadInsets() {
    }

    /** Insets in pixels on each side. */
    public static class Margins {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        public Margins(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
