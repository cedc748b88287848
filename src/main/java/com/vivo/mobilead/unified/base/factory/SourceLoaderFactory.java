package com.vivo.mobilead.unified.base.factory;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ReportEntry;
import com.vivo.mobilead.model.constant.AdProductType;
import com.vivo.mobilead.nativeexpress.KsFeedExpressAd;
import com.vivo.mobilead.nativeexpress.NativeExpressAd;
import com.vivo.mobilead.nativeexpress.NativeExpressAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.OwnSourceLoader;
import com.vivo.mobilead.unified.base.SourceLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the loaders of a request's ad sources, each on the source's own position: the SDK's own
 * source ({@link OwnSourceLoader}) and the third-party SDKs of the native-express adapters
 * ({@code mobilead.nativeexpress}).
 */
public class SourceLoaderFactory {

    /** The loader of {@code source} (an {@link AdProductType} code), or null without one. */
    public static SourceLoader createLoader(Context context, int requestType, int source,
                                            HashMap<Integer, ReportEntry> sourceEntries, AdParams adParams) {
        ReportEntry entry = sourceEntries == null ? null : sourceEntries.get(source);
        if (entry == null || TextUtils.isEmpty(entry.positionId)) {
            return null;
        }
        AdParams sourceParams = new AdParams.Builder(entry.positionId).build();
        if (source == AdProductType.value.intValue()) {
            return new OwnSourceLoader(context, sourceParams);
        } else if (source == AdProductType.TOUTIAO.intValue()) {
            return new NativeExpressAd(context, sourceParams);
        } else if (source == AdProductType.NATIVE.intValue()) {
            return new NativeExpressAdLoader(context, sourceParams);
        } else if (source == AdProductType.KS.intValue()) {
            return new KsFeedExpressAd(context, sourceParams);
        }
        return null;
    }

    /** The loaders of all the request's sources that have one, by source. */
    public static HashMap<Integer, SourceLoader> createLoaders(Context context, AdParams adParams, int requestType,
                                                               HashMap<Integer, ReportEntry> sourceEntries) {
        HashMap<Integer, SourceLoader> loaders = new HashMap<>();
        for (Map.Entry<Integer, ReportEntry> entry : sourceEntries.entrySet()) {
            SourceLoader loader = createLoader(context, requestType, entry.getKey(), sourceEntries, adParams);
            if (loader != null) {
                loaders.put(entry.getKey(), loader);
            }
        }
        return loaders;
    }
}
