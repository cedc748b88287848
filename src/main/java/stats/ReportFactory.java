package stats;

import ad.data.AdData;
import app.report.AdReport;

/**
 * Builds the extra fields of a page's report: which page it came from.
 */
public final class ReportFactory {

    private ReportFactory() {
    }

    /** The pages of a fullscreen ad, with the code each is reported under. */
    public enum PageType {
        LANDING_PAGE(1), END_CARD(2);

        public final int code;

        PageType(int code) {
            this.code = code;
        }
    }

    /** A report's extra fields. */
    public static class ReportInfo {
        public final AdReport params;

        ReportInfo(AdReport params) {
            this.params = params;
        }
    }

    public static ReportInfo create(PageType page, AdData adData) {
        AdReport params = new AdReport().putInt("page", page.code);
        if (adData != null && adData.getPosId() != null) {
            params.putString("pos", adData.getPosId());
        }
        return new ReportInfo(params);
    }
}
