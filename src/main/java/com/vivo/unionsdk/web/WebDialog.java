/*
 * Hosts a web page inside the activity for account login and payment, with the whole screen built
 * in code during onCreate. initView lays out a WebView, a hidden error overlay and a thin progress
 * bar. initWebSettings sets up JavaScript, caching and the page callbacks, and loadUrl then loads
 * the URL from params only if its host passes isWhitelistedHost. Pages call back through JsBridge,
 * and each bridge method first checks loadedUrl, which is updated on every allowed network
 * navigation. When the screen is destroyed, mode decides whether handleExit reports an unfinished
 * login or ends a running payment.
 */
package com.vivo.unionsdk.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.ReminderManager;
import com.vivo.sdkplugin.core.PluginDetail;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BasePresenter;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * Its lifecycle callbacks are driven through BasePresenter, which also supplies the activity,
 * params and clientId fields used here. The many static accessors below give the anonymous
 * callbacks and JsBridge access to private state.
 */
public class WebDialog extends BasePresenter {

    /**
     * Created in initView and set to null in onDestroy, which is why callbacks check it for null
     * before use.
     */
    private WebView webView;

    /**
     * Holds the last accepted URL after appendParams. onVivoAccountLogout reuses it to restore
     * device cookies.
     */
    private String url;

    private TextView errorView;

    private ProgressBar progressBar;

    /**
     * Stays -1 unless params supply a parseable number, and handleExit does nothing for -1.
     */
    private int mode = -1;

    private boolean killProcessOnBack = false;

    /**
     * Set by JsBridge.clearHistory for a nonzero argument and consumed once by the next
     * doUpdateVisitedHistory.
     */
    private boolean clearHistoryPending;

    /**
     * Written on the UI thread by loadUrl and shouldOverrideUrlLoading, and read by JsBridge
     * methods, which WebView calls on its own background thread; volatile makes the latest value
     * visible there.
     */
    private volatile String loadedUrl;

    /**
     * Set only by a successful onVivoAccountLogin and read by handleExit in mode 0.
     */
    private boolean loginCompleted;

    public WebDialog(Activity host, Map<String, String> params) {
        super(host, params);
    }

    /**
     * Must run before initWebSettings, which dereferences webView and progressBar.
     */
    private void initView() {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so focused form fields in the
        // page stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout layout = new RelativeLayout(activity);
        webView = new WebView(activity);
        layout.addView(webView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        errorView = new TextView(activity);
        // The overlay fills the layout and is added after the WebView, so RelativeLayout draws it
        // on top.
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(errorView, textLayoutParams);
        errorView.setText(StringDecoderB.decryptString(new byte[]{}, 189));
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);

        // A plain TextView is not clickable, so touches on the overlay reach the WebView below.
        // While the overlay is shown, every touch is consumed, and lifting the finger hides it and
        // reloads the page. Otherwise the listener returns false and the page gets its touches as
        // usual.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getErrorView(WebDialog.this).getVisibility() != View.VISIBLE) {
                    return false;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        getErrorView(WebDialog.this).setVisibility(View.GONE);
                        if (getWebView(WebDialog.this) != null) {
                            getWebView(WebDialog.this).reload();
                        }
                    }
                    return true;
                }
            }
        });

        // The bar is 2dp high and added last, so it sits above the page and the overlay at the top
        // edge.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 2.0F));
        layout.addView(progressBar, progressBarParams);

        // Replaces the activity's whole content, which is why onCreate must request no title bar
        // before calling this.
        activity.setContentView(layout);
    }

    @SuppressWarnings("deprecation")
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName(StringDecoderB.decryptString(new byte[]{}, 219));
        webSettings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAppCacheEnabled(true);
        // This second cache-mode call overrides LOAD_DEFAULT, so the mode in effect is
        // LOAD_NO_CACHE.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Removes three interface names before any page loads, so none of them is exposed to
        // scripts.
        webView.removeJavascriptInterface(StringDecryptor.decryptString(new byte[]{}, 204));
        webView.removeJavascriptInterface(StringDecryptor.decryptString(new byte[]{}, 249));
        webView.removeJavascriptInterface(StringDecoderB.decryptString(new byte[]{}, 18));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // By the time this runs, the new page's entry has been recorded, so clearing here
                // drops everything before it. The flag is reset first, so one request clears
                // history only once.
                if (WebDialog.isClearHistoryPending(WebDialog.this) && getWebView(WebDialog.this) != null) {
                    WebDialog.setClearHistoryPending(WebDialog.this, false);
                    getWebView(WebDialog.this).clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String info = StringDecoderB.decryptString(new byte[]{}, 193) + url;
                LOG.d(StringDecryptor.decryptString(new byte[]{}, 194), info);
                getProgressBar(WebDialog.this).setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getProgressBar(WebDialog.this).setVisibility(View.VISIBLE);
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main document triggers this. A failed image or script leaves the
                // page in place, while a main-frame failure loads a fixed replacement address and
                // shows the tap-to-reload overlay.
                if (request.isForMainFrame()) {
                    view.loadUrl(StringDecoderB.decryptString(new byte[]{}, 101));
                    getErrorView(WebDialog.this).setVisibility(View.VISIBLE);
                }
            }

            // Returns true for every non-null URL, so WebView never navigates by itself. Allowed
            // network URLs are loaded manually, and any other scheme is handed to the system.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }

                String str = StringDecoderB.decryptString(new byte[]{}, 241) + url;
                LOG.d(StringDecryptor.decryptString(new byte[]{}, 109), str);
                if (URLUtil.isNetworkUrl(url)) {
                    // A rejected URL is swallowed: nothing loads and loadedUrl keeps pointing at
                    // the current page.
                    if (!UrlWhitelist.isTrustedUrl(url)) {
                        LOG.e(StringDecryptor.decryptString(new byte[]{}, 101), StringDecryptor.decryptString(new byte[]{}, 227));
                        return true;
                    }
                    // loadedUrl is updated before the load starts, so JsBridge checks already
                    // apply to the page being entered.
                    WebDialog.setLoadedUrl(WebDialog.this, url);
                    String webviewUrl = view.getUrl();
                    String log = StringDecoderB.decryptString(new byte[]{}, 228) + webviewUrl;
                    LOG.d(StringDecryptor.decryptString(new byte[]{}, 207), log);
                    // On the first navigation there is no current URL, so a plain load is used.
                    // Otherwise the current page address, trimmed by getPureUrl, is sent as an
                    // extra request header.
                    if (TextUtils.isEmpty(webviewUrl)) {
                        view.loadUrl(url);
                    } else {
                        try {
                            HashMap<String, String> map = new HashMap<String, String>();
                            String urlFirst = UrlHelpers.getPureUrl(view.getUrl());
                            map.put(StringDecryptor.decryptString(new byte[]{}, 252), urlFirst);
                            view.loadUrl(url, map);
                        } catch (Exception e) {
                            LOG.d(StringDecoderB.decryptString(new byte[]{}, 237), StringDecryptor.decryptString(new byte[]{}, 156), e);
                            // If building the header fails, the navigation still happens, just
                            // without the extra header.
                            view.loadUrl(url);
                        }
                    }
                    return true;
                }

                // Non-network links such as custom app schemes become a BROWSABLE Intent. If no
                // app handles it, startActivity throws and the exception is only logged. The
                // method returns true either way, so WebView never tries the scheme itself.
                String protocolScheme = StringDecryptor.decryptString(new byte[]{}, 191);
                try {
                    Uri systemUri = Uri.parse(url);
                    Intent intent = new Intent(protocolScheme, systemUri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    getDownloadActivity(WebDialog.this).startActivity(intent);
                } catch (Exception e) {
                    String errLog = e.getMessage();
                    LOG.d(StringDecoderB.decryptString(new byte[]{}, 16), errLog);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Feeds the 0–100 load progress straight into the horizontal bar, whose maximum is
                // 100 by default.
                getProgressBar(WebDialog.this).setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 使用外部浏览器打开下载链接处理下载
                Helpers.openByBrowser(getBrowserActivity(WebDialog.this), url);
                // 如果下载链接就是当前页面，则进行页面回退操作
                if (TextUtils.equals(url, getWebView(WebDialog.this).getUrl())) {
                    // Without this step the dialog would be left on an empty entry whose only
                    // content was the download.
                    getWebView(WebDialog.this).goBack();
                }
            }
        });
    }

    /**
     * This and the other single-line Activity getters all return the same activity field.
     */
    public static Activity getDownloadActivity(WebDialog webDialog) {
        return webDialog.activity;
    }

    public static Activity getBrowserActivity(WebDialog webDialog) {
        return webDialog.activity;
    }

    public static String getLoadedUrl(WebDialog webDialog) {
        return webDialog.loadedUrl;
    }

    public static String setLoadedUrl(WebDialog webDialog, String loadedUrl) {
        webDialog.loadedUrl = loadedUrl;
        return loadedUrl;
    }

    /**
     * Every JsBridge method gates on this, checking against loadedUrl rather than the caller's
     * actual frame.
     */
    public static boolean canAccessUrl(WebDialog webDialog, String url) {
        return webDialog.isWhitelistedHost(url);
    }

    /**
     * Rejects empty and non-http(s) input, URLs that carry user info, and hosts that contain a
     * fixed excluded substring. It accepts the server host itself and any subdomain of it.
     */
    private boolean isWhitelistedHost(String loadedUrl) {
        // 如果URL为空
        if (TextUtils.isEmpty(loadedUrl)) {
            return false;
        }

        if (!URLUtil.isNetworkUrl(loadedUrl)) {
            return false;
        }

        // 白名单
        String[] HOSTS_WHITE_LIST = {
                Uri.parse(StringResolver.SERVER).getHost()
        };

        // 如果URL存在明文密码
        Uri uri = Uri.parse(loadedUrl);

        // 敏感信息会存在userInfo里面
        if (uri.getUserInfo() != null) {
            return false;
        } else {
            String host = uri.getHost();
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 27), StringDecoderB.decryptString(new byte[]{}, 22) + host);

            if (host.contains(StringDecryptor.decryptString(new byte[]{}, 223))) {
                return false;
            } else {
                // 检测用户输入的URL是否符合host的白名单
                for (int i = 0; i < HOSTS_WHITE_LIST.length; i++) {
                    // The leading dot blocks look-alike names. With a list entry of
                    // "game.example", "pay.game.example" matches, but "badgame.example" does not.
                    if (host.equals(HOSTS_WHITE_LIST[i]) || host.endsWith("." + HOSTS_WHITE_LIST[i])) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 设置无标题栏
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
        initWebSettings();
        // Mode is parsed before loading so that handleExit has it even if loading is rejected.
        setMode(params.get(StringDecoderB.decryptString(new byte[]{}, 5)));
        // Called after initWebSettings, so JavaScript and the page clients are in place for the
        // first request.
        loadUrl(params.get(StringDecoderB.decryptString(new byte[]{}, 96)));
        if (!TextUtils.isEmpty(params.get(StringDecoderB.decryptString(new byte[]{}, 174)))) {
            // This runs only when the checked param is present. Any text other than "true"
            // (ignoring case) parses to false.
            killProcessOnBack = Boolean.parseBoolean(params.get(StringDecryptor.decryptString(new byte[]{}, 18)));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the page history. Only at the first page does it optionally kill the
        // process and then defer to the base behaviour.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (killProcessOnBack) {
            Helpers.killCurrentProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // handleExit runs first, while mode, loginCompleted and the activity are still intact.
        handleExit();
        if (webView != null) {
            webView.clearHistory();
            // The WebView is detached from its parent before destroy(). Setting it to null then
            // makes the null checks in later bridge and client callbacks skip it.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        try {
            // Forces portrait on every resume. Any exception from the orientation call is logged
            // rather than ending the resume.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String logErr = StringDecryptor.decryptString(new byte[]{}, 206) + e.getMessage();
            LOG.e(StringDecoderB.decryptString(new byte[]{}, 152), logErr);
        }
    }

    /**
     * "1" gives mode 1, and "abc" is logged while mode stays -1. An empty or null value leaves
     * mode unchanged.
     */
    private void setMode(String realMode) {
        try {
            if (!TextUtils.isEmpty(realMode)) {
                mode = Integer.valueOf(realMode);
            }
        } catch (NumberFormatException e) {
            String modeLog = e.toString();
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 225),
                modeLog);
        }
    }

    /**
     * When the URL is rejected, a named interface is removed and nothing loads. When it is
     * accepted, JsBridge is registered before loadUrl because an added interface only appears in
     * pages loaded after the call.
     */
    public void loadUrl(String realUrl) {
        // 如果URL为空，则直接返回
        if (TextUtils.isEmpty(realUrl)) {
            return;
        }

        if (!isWhitelistedHost(realUrl)) {
            if (webView != null) {
                // 移除JavascriptInterface对象
                webView.removeJavascriptInterface(StringDecryptor.decryptString(new byte[]{}, 19));
            }
            return;
        }

        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), StringDecoderB.decryptString(new byte[]{}, 110));

            HashMap<String, String> urlParams = new HashMap<String, String>();
            urlParams.put(StringDecryptor.decryptString(new byte[]{}, 38), StringDecoderB.decryptString(new byte[]{}, 185));
            // Adds one fixed query parameter to the URL before it is stored, given cookies and
            // loaded.
            realUrl = UrlHelpers.appendParams(realUrl, urlParams);
            this.url = realUrl;
            // Device cookies are set for the final URL before the load, so the first request
            // already carries them.
            CookieHelper.setDeviceCookies(activity, realUrl);
            loadedUrl = this.url;
            webView.loadUrl(this.url);
        }
    }

    /**
     * Page scripts call these methods on a WebView background thread. Each one rechecks loadedUrl
     * and reports any Throwable to CrashReporter instead of passing it back to the script.
     */
    public class JsBridge {
        @JavascriptInterface
        public void onVivoAccountLogin(String data) {
            try {
                if (!canAccessUrl(WebDialog.this, getLoadedUrl(WebDialog.this))) {
                    return;
                }
                // Set before any dismiss, so handleExit does not also send the state-1 "not logged
                // in" notification.
                setLoginCompleted(WebDialog.this, true);
                final String cookie = CookieHelper.getCookie2(data);
                // The cookie and the session info are both parsed from the same data string the
                // page passed in.
                final PluginDetail accountInfo = CookieHelper.parseSessionInfo(data);
                AccountManager.getInstance().setAccountInfo(accountInfo);
                PluginManager.getInstance().register(getClientId(WebDialog.this), accountInfo, null);
                // 主线程完成登录回调
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountManager.getInstance().notifyAccountState(0, accountInfo, -1);
                        PayManager.getInstance().setTokenInfo(data);
                        WebDialog.this.dismiss();
                    }
                });
                // 子线程保存登录信息
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountCookieManager.getInstance(getHostActivity(WebDialog.this)).saveCookie(accountInfo, cookie);
                    }
                });
            } catch (Throwable e) {
                CrashReporter.getInstance().reportException(e, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(String tag, boolean isResumeGame) {
            LOG.i(StringDecoderB.decryptString(new byte[]{}, 197), StringDecryptor.decryptString(new byte[]{}, 3));
            try {
                if (!canAccessUrl(WebDialog.this, getLoadedUrl(WebDialog.this))) {
                    return;
                }
                // Passes the application context rather than the dialog's activity.
                ReminderManager.getInstance().start(getSourceActivity(WebDialog.this).getApplicationContext(), tag, isResumeGame);
            } catch (Throwable e) {
                CrashReporter.getInstance().reportException(e, true);
            }
        }

        @JavascriptInterface
        public void addAccountSecretParam(String ticket) {
            try {
                if (!canAccessUrl(WebDialog.this, getLoadedUrl(WebDialog.this))) {
                    return;
                }
                // The ticket from the page is given to CookieHelper to refresh the stored cookies.
                CookieHelper.refreshCookies(getParentActivity(WebDialog.this), ticket);
            } catch (Throwable e) {
                CrashReporter.getInstance().reportException(e, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(int resultCode, String orderNumber, String signMsg) {
            try {
                if (!canAccessUrl(WebDialog.this, getLoadedUrl(WebDialog.this))) {
                    return;
                }
                PayManager.getInstance().recordResult(resultCode, orderNumber, signMsg);
            } catch (Throwable e) {
                CrashReporter.getInstance().reportException(e, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String orderNo, String signMsg) {
            try {
                if (!canAccessUrl(WebDialog.this, getLoadedUrl(WebDialog.this))) {
                    return;
                }
                LOG.d(StringDecryptor.decryptString(new byte[]{}, 30), StringDecryptor.decryptString(new byte[]{}, 248)
                        + orderNo + StringDecoderB.decryptString(new byte[]{}, 144) + signMsg);
                // Logs the order number and sign message, then asks PayManager to retry using the
                // dialog's activity.
                PayManager.getInstance().retryPay(getContentActivity(WebDialog.this));
            } catch (Throwable e) {
                CrashReporter.getInstance().reportException(e, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!canAccessUrl(WebDialog.this, getLoadedUrl(WebDialog.this))) {
                    return;
                }
                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                CrashReporter.getInstance().reportException(e, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int mode) {
            try {
                if (!canAccessUrl(WebDialog.this, getLoadedUrl(WebDialog.this))) {
                    return;
                }
                // Only mode 1 acts. Cookies are cleared through clearAllCookie, which repeats the
                // access check, and device cookies are then restored for the stored url. Any other
                // value does nothing.
                if (mode == 1) {
                    clearAllCookie();
                    if (WebDialog.getWebView(WebDialog.this) != null) {
                        CookieHelper.setDeviceCookies(WebDialog.getLaunchActivity(WebDialog.this), WebDialog.getUrl2(WebDialog.this));
                    }
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().reportException(e, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(int delayMillis) {
            try {
                if (!canAccessUrl(WebDialog.this, getLoadedUrl(WebDialog.this))) {
                    return;
                }
                // 0 posts clearHistory to the WebView's queue, because WebView must be used on the
                // UI thread. Any other value, for example 500, only sets the flag, so history is
                // cleared at the next navigation.
                if (delayMillis == 0) {
                    if (WebDialog.getWebView(WebDialog.this) != null) {
                        WebDialog.getWebView(WebDialog.this).post(new Runnable() {
                            @Override
                            public void run() {
                                getWebView(WebDialog.this).clearHistory();
                            }
                        });
                    }
                } else {
                    // 在下一次doUpdateVisitedHistory时删除历史记录
                    WebDialog.setClearHistoryPending(WebDialog.this, true);
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().reportException(e, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                // Logs before the access check, so denied calls are logged too.
                LOG.e(StringDecoderB.decryptString(new byte[]{}, 223), StringDecoderB.decryptString(new byte[]{}, 135));
                if (!canAccessUrl(WebDialog.this, getLoadedUrl(WebDialog.this))) {
                    return;
                }
                CookieHelper.clearAllCookies();
            } catch (Throwable e) {
                CrashReporter.getInstance().reportException(e, true);
            }
        }

        @JavascriptInterface
        public void close() {
            if (!canAccessUrl(WebDialog.this, getLoadedUrl(WebDialog.this))) {
                return;
            }
            WebDialog.this.dismiss();
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!canAccessUrl(WebDialog.this, getLoadedUrl(WebDialog.this))) {
                    // The script always gets a string back: the user id, or an empty string when
                    // access is denied or the lookup throws.
                    return "";
                }
                return UnionSdkManager.getInstance().getCurrentUserId();
            } catch (Throwable e) {
                CrashReporter.getInstance().reportException(e, true);
                return "";
            }
        }
    }

    private void handleExit() {
        // Mode 0 without a login reports state 1 with no account, and mode 1 with a payment still
        // running ends it. Mode -1 and any other value do nothing.
        if (mode == 0) {
            if (!loginCompleted) {
                // 退出前没有完成登录时通知账号状态
                AccountManager.getInstance().notifyAccountState(1, null, -1);
            }
        } else if (mode == 1) {
            if (PayManager.getInstance().isPaying()) {
                // 支付仍在进行时退出
                PayManager.getInstance().finishPay(activity);
            }
        }
    }

    public static WebView getWebView(WebDialog webDialog) {
        return webDialog.webView;
    }

    public static Activity getLaunchActivity(WebDialog webDialog) {
        return webDialog.activity;
    }

    public static String getUrl2(WebDialog webDialog) {
        return webDialog.url;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527) {
            if (grantResults.length > 0) {
                int permissionGrant = grantResults[0];
            }
        }
    }

    public static TextView getErrorView(WebDialog webDialog) {
        return webDialog.errorView;
    }

    public static ProgressBar getProgressBar(WebDialog webDialog) {
        return webDialog.progressBar;
    }

    public static Activity getHostActivity(WebDialog webDialog) {
        return webDialog.activity;
    }

    public static Activity getParentActivity(WebDialog webDialog) {
        return webDialog.activity;
    }

    /**
     * Returns the value it stored, so it can be used inside an expression.
     */
    public static boolean setClearHistoryPending(WebDialog wherever, boolean clearHistoryPending) {
        wherever.clearHistoryPending = clearHistoryPending;
        return clearHistoryPending;
    }

    public static Activity getContentActivity(WebDialog webDialog) {
        return webDialog.activity;
    }

    public static boolean isClearHistoryPending(WebDialog webDialog) {
        return webDialog.clearHistoryPending;
    }

    public static boolean setLoginCompleted(WebDialog webDialog, boolean loginCompleted) {
        webDialog.loginCompleted = loginCompleted;
        return loginCompleted;
    }

    public static Activity getSourceActivity(WebDialog webDialog) {
        return webDialog.activity;
    }

    /**
     * Returns the inherited clientId, which onVivoAccountLogin uses to register the account.
     */
    public static String getClientId(WebDialog webDialog) {
        return webDialog.clientId;
    }
}
