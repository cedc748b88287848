/*
 * Stand-in for a third-party ad SDK's express ad view, which the project doesn't hold; the
 * stand-in SDK never loads one.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** The third-party SDK's rendered express ad. */
public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setBidECPM(int price) {
    }

    public void render() {
    }

    public void destroy() {
    }
}
