package click;

import ad.data.AdData;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import result.ErrorResult;

/**
 * Handles a click on an ad's view that leads to a URL: the view's extra data is added to the URL
 * (as its "ext" parameter), the click is reported with the time the preparation took, and the
 * final URL is the result. A click without a URL, or whose extra data can't be built, gives the
 * handler's error result. Main thread only.
 */
public abstract class ClickHandler {

    public final AdData adData;

    public ClickHandler(AdData adData) {
        this.adData = adData;
    }

    /** Extra data describing the click on the view. */
    public abstract JSONObject buildExtraJson(View view) throws JSONException;

    /** The result of a click that can't be handled. */
    public abstract ErrorResult<String> createErrorResult();

    /** Reports a handled click: the final URL and the preparation time in ms. */
    public abstract void reportClick(View view, String result, long prepareTime);

    public ErrorResult<String> onClick(View view, String url) {
        if (TextUtils.isEmpty(url)) {
            return createErrorResult();
        }
        long start = SystemClock.elapsedRealtime();
        JSONObject extra;
        try {
            extra = buildExtraJson(view);
        } catch (JSONException e) {
            return createErrorResult();
        }
        String result = extra == null || extra.length() == 0 ? url
                : Uri.parse(url).buildUpon().appendQueryParameter("ext", extra.toString()).build().toString();
        reportClick(view, result, SystemClock.elapsedRealtime() - start);
        return new ErrorResult<>(0, result);
    }
}
