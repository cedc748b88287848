package ad;

import ad.data.AdData;
import app.download2.AdMode;
import app.download2.AdType;

import org.json.JSONObject;

/**
 * An ad whose video is followed by a landing page at a URL.
 */
public class LandingAdData extends AdData {

    public final String landingUrl;

    public LandingAdData(String posId, String adId, String reportPosId, String loadId, AdType adType,
                         JSONObject rawAdJson, AdMode adMode, String landingUrl) {
        super(posId, adId, reportPosId, loadId, adType, rawAdJson, adMode);
        this.landingUrl = landingUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }
}
