/*
 * Tracks payment orders that need recovery for the host app and talks to the server about them.
 * Order id lists are joined (up to 100 non-empty ids) and either sent as a complete-order command
 * through CommandClient or posted with device and account fields to a report URL. reportEvent
 * posts device fields to another URL, and its parser hands the returned array to
 * handleOrderResults. That method builds OrderResultInfo objects, reports them, caches their trans
 * numbers as pending and passes them to the event handler. hasAnyPendingOrder matches later lists
 * against that cache, so it returns false until the cache has been filled.
 */
package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginDetail;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.ErrorResult;
import com.vivo.unionsdk.network.LoadResult;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.ReportHelper2;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.web.CookieHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    private Context context;

    /**
     * May be null, in which case handleOrderResults ignores every result.
     */
    private MissOrderEventHandler missOrderHandler;

    /**
     * Holds the trans numbers from the latest batch that was cached; each cache call replaces the
     * contents rather than appending.
     */
    private final List<String> pendingOrderIds = new ArrayList<>();

    public MissOrderManager(Context context, MissOrderEventHandler eventHandler) {
        this.context = context;
        missOrderHandler = eventHandler;
    }

    // Joins at most the first 100 non-empty ids
    private String joinOrderIds(List<String> orderIds) {
        // Returns null here but an empty string when every inspected id is empty; callers check
        // both with TextUtils.isEmpty.
        if (orderIds == null || orderIds.isEmpty()) {
            return null;
        }
        // The cap counts list positions, not non-empty ids: with 150 ids of which 10 of the first
        // 100 are empty, only 90 are joined.
        int maxNum = Math.min(orderIds.size(), 100);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < maxNum; i++) {
            if (TextUtils.isEmpty(orderIds.get(i))) {
                continue;
            }
            // The separator goes only between appended ids, so ["", "a", "b"] yields "a",
            // separator, "b" with nothing leading.
            if (sb.length() > 0) {
                sb.append(StringDecoderB.decode(new byte[]{}, 81));
            }
            sb.append(orderIds.get(i));
        }
        return sb.toString();
    }

    public boolean hasAnyPendingOrder(List<String> orderIds) {
        // An empty cache or an empty argument means no overlap is possible.
        if (pendingOrderIds.size() == 0 || orderIds == null || orderIds.size() == 0) {
            return false;
        }
        try {
            // Collections.disjoint is true when no element is shared, so the negation is true as
            // soon as one id appears in both lists; any exception is logged and treated as no
            // match.
            return !Collections.disjoint(orderIds, pendingOrderIds);
        } catch (Exception e) {
            LOG.e(StringDecoderA.decode(new byte[]{}, 218), StringDecoderB.decode(new byte[]{}, 51), e);
        }
        return false;
    }

    public void sendCompleteOrder(List<String> orderIds) {
        // Nothing is sent when none of the first 100 ids is non-empty.
        String orderId = joinOrderIds(orderIds);
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        SendCompleteOrderCommand sendCompleteOrderCommand = new SendCompleteOrderCommand();
        sendCompleteOrderCommand.setParams(orderId);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), sendCompleteOrderCommand);
    }

    public void cachePendingOrders(List<String> orderIds) {
        // A null list leaves the previous cache untouched, while an empty list clears it.
        if (orderIds == null) {
            return;
        }
        try {
            // Clearing first keeps the cache equal to the latest list instead of growing across
            // batches.
            pendingOrderIds.clear();
            pendingOrderIds.addAll(orderIds);
        } catch (Exception e) {
            LOG.e(StringDecoderA.decode(new byte[]{}, 173), StringDecoderB.decode(new byte[]{}, 117), e);
        }
    }

    /**
     * Takes the account name from the session cookie rather than from AccountManager as
     * reportEvent does. The response is ignored because the parser returns an empty LoadResult and
     * both callbacks only log.
     */
    public void reportOrders(List<String> orderIds, String useCaseEvent) {
        String orderId = joinOrderIds(orderIds);
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        ReportHelper.fillDeviceIds(params, context);
        String versionName = Helpers.formatPackageVersion(context);
        params.put(StringDecoderA.decode(new byte[]{}, 110), versionName);
        params.put(StringDecoderA.decode(new byte[]{}, 96), StringDecoderA.decode(new byte[]{}, 58));
        String packageName = context.getPackageName();
        params.put(StringDecoderB.decode(new byte[]{}, 178), packageName);

        // The IMEI is added only below API 29, since Android 10 restricts reading it for ordinary
        // apps.
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context);
            params.put(StringDecoderA.decode(new byte[]{}, 198), imei);
        }

        String productName = Device.getProductName();
        params.put(StringDecoderA.decode(new byte[]{}, 129), productName);

        params.put(StringDecoderA.decode(new byte[]{}, 249), orderId);

        PluginDetail accountInfo = CookieHelper.parseSessionInfo(StringResolver.ACCOUNT_KEY);
        // The display name is sent only when a session could be parsed.
        if (accountInfo != null) {
            String displayName = accountInfo.getDisplayName();
            params.put(StringDecoderA.decode(new byte[]{}, 87), displayName);
        }

        params.put(StringDecoderB.decode(new byte[]{}, 156), useCaseEvent);

        DataLoader.requestData(StringResolver.COMPLETE_ORDER_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(LoadResult result) {
                LOG.d(StringDecoderA.decode(new byte[]{}, 86), StringDecoderA.decode(new byte[]{}, 106));
            }

            @Override
            public void onDataLoadFailed(ErrorResult error) {
                LOG.d(StringDecoderB.decode(new byte[]{}, 62), StringDecoderA.decode(new byte[]{}, 47));
            }
        }, new DataParser() {
            @Override
            public LoadResult parseData(JSONObject jsonObject) {
                return new LoadResult();
            }
        });
    }

    /**
     * Sends a parameterless query command addressed by the host package name.
     */
    public void queryOrders() {
        QueryOrderCommand queryOrderCommand = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), queryOrderCommand);
    }

    public void reportEvent(String eventKey, String errorCode) {

        HashMap<String, String> params = new HashMap<>();
        ReportHelper.fillDeviceIds(params, context);
        String versionName = Helpers.formatPackageVersion(context);
        params.put(StringDecoderA.decode(new byte[]{}, 9), versionName);
        params.put(StringDecoderB.decode(new byte[]{}, 36),
                StringDecoderB.decode(new byte[]{}, 228));
        String packageName = context.getPackageName();
        params.put(StringDecoderA.decode(new byte[]{}, 197), packageName);

        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context);
            params.put(StringDecoderA.decode(new byte[]{}, 184), imei);
        }

        String productName = Device.getProductName();
        params.put(StringDecoderA.decode(new byte[]{}, 232), productName);

        // Reads the account from AccountManager, unlike reportOrders.
        PluginDetail accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            String displayName = accountInfo.getDisplayName();
            params.put(StringDecoderA.decode(new byte[]{}, 249), displayName);
        }
        params.put(StringDecoderA.decode(new byte[]{}, 231), errorCode);

        DataLoader.requestData(StringResolver.MISS_ORDER_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(LoadResult loadResult) {
                LOG.d(StringDecoderA.decode(new byte[]{}, 0), StringDecoderB.decode(new byte[]{}, 21));
            }

            @Override
            public void onDataLoadFailed(ErrorResult errorResult) {
                LOG.d(StringDecoderB.decode(new byte[]{}, 64),
                        StringDecoderA.decode(new byte[]{}, 60));
            }
        }, new DataParser() {
            @Override
            public LoadResult parseData(JSONObject jsonObject) throws JSONException {
                // The array is turned back into a string and parsed again by handleOrderResults.
                // getJSONArray throws JSONException when the key is absent, and that exception
                // leaves this method.
                JSONArray jsonArray = jsonObject.getJSONArray(StringDecoderB.decode(new byte[]{}, 216));
                if (jsonArray == null) {
                    LOG.e(StringDecoderB.decode(new byte[]{}, 151), StringDecoderB.decode(new byte[]{}, 218));
                    return null;
                }
                String orders = jsonArray.toString();
                handleOrderResults(orders);
                return null;
            }
        });
    }

    /**
     * Does nothing when the string is empty or no handler is set.
     */
    public void handleOrderResults(String orders) {
        if (TextUtils.isEmpty(orders)) {
            return;
        }
        if (missOrderHandler != null) {
            try {
                List<OrderResultInfo> result = new ArrayList<>();
                List<String> pendingOrIds = new ArrayList<>();
                JSONArray array = new JSONArray(orders);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = (JSONObject) array.get(i);
                    // Each element needs both keys; a missing key throws JSONException and drops
                    // the whole batch, so nothing is reported, cached or handed on.
                    OrderResultInfo data = new OrderResultInfo.Builder().cpOrderNumber(
                            jsonObject.getString(StringDecoderB.decode(new byte[]{}, 82)))
                            .transNo(jsonObject.getString(StringDecoderB.decode(new byte[]{}, 28)))
                            .build();
                    result.add(data);
                    // The cache receives trans numbers, so hasAnyPendingOrder only matches lists
                    // of trans numbers.
                    pendingOrIds.add(data.getTransNo());
                    sb.append(jsonObject.getString(StringDecoderA.decode(new byte[]{}, 10)));
                    // Separators go only between elements: three orders give v0, sep, v1, sep, v2.
                    if (i < array.length() - 1) {
                        sb.append(StringDecoderA.decode(new byte[]{}, 57));
                    }
                }
                // An empty array reports nothing and keeps the old cache.
                if (result.isEmpty()) {
                    return;
                }
                ReportHelper2.reportEvent(context, StringDecoderA.decode(new byte[]{}, 46), new String[]{sb.toString()});
                // The cache is filled before the handler runs, so calls to hasAnyPendingOrder made
                // from inside process already see this batch.
                cachePendingOrders(pendingOrIds);
                missOrderHandler.process(result);
            } catch (JSONException e) {
                LOG.e(StringDecoderA.decode(new byte[]{}, 1), e.getMessage());
            }
        }
    }
}
