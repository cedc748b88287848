package com.vivo.mobilead.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.listener.ClickInfoProvider;
import com.vivo.mobilead.model.ViewClickInfo;

/**
 * The base of the SDK's ad web views (H5 cards, the corner page, the smart landing page): a web
 * view with JavaScript on, that records the touches on it for the click reports; main thread.
 */
public class BaseAdView extends CommonWebView implements ClickInfoProvider {
    /** Whether the page may keep third-party cookies; set before the page loads. */
    protected boolean isCookieAccess;
    /** Whether the ad's main media is downloaded by the page itself. */
    protected boolean mainMediaDownload;
    private final ViewClickInfo clickInfo = new ViewClickInfo();
    private boolean clicked;

    public BaseAdView(Context context, boolean mainMediaDownload) {
        this(context, null, 0);
        this.mainMediaDownload = mainMediaDownload;
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
        super.loadUrl(url);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        clickInfo.onTouch(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clicked = true;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Whether the user has touched the page (a download it starts then counts as a click). */
    public boolean isClick() {
        return clicked;
    }

    /** The last touch on the page; the record starts anew. */
    @Override
    public ViewClickInfo getClickInfo() {
        return clickInfo.copyAndReset();
    }
}
