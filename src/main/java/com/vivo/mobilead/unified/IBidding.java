package com.vivo.mobilead.unified;

/** An ad that takes part in the media's own auction: its price and the auction's outcome. */
public interface IBidding {

    /** The ad's price (negative: no price, see the implementations). */
    int getPrice();

    /** The ad's price level, as the server named it. */
    String getPriceLevel();

    /** The ad lost the auction for {@code lossReason} to {@code winPrice} of source {@code adnid}. */
    void sendLossNotification(int lossReason, int winPrice, int adnid, String dspname);

    /** The ad won the auction; {@code secondPrice} is the next highest price. */
    void sendWinNotification(int secondPrice);
}
