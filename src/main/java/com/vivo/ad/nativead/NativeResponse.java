package com.vivo.ad.nativead;

/** One loaded native ad as the media sees it: its bid price and the bid outcome notices. */
public interface NativeResponse {

    /** The ad's bid price (cents), or a negative code when it has none. */
    int getPrice();

    /** The ad's price level text. */
    String getPriceLevel();

    /** Tells the SDK that this ad lost the media's auction. */
    void sendLossNotification(int reason, int winPrice, int highestLosingPrice, String thirdAdToken);

    /** Tells the SDK that this ad won, at the second price. */
    void sendWinNotification(int secondPrice);
}
