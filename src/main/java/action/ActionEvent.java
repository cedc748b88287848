package action;

import ad.data.AdData;

/**
 * A user action on an ad's page: the ad, the URL it leads to, and whether it came with a
 * measured preparation time.
 */
public class ActionEvent {

    public final AdData adData;
    public String url;
    public boolean hasDuration;

    public ActionEvent(AdData adData) {
        this.adData = adData;
    }
}
