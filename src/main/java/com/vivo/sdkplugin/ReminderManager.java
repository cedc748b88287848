/*
 * Runs a singleton loop that queries the server for the account's remaining play time and shows a
 * reminder page when that time runs out. start stores the context, token and silent flag, then
 * fetchAccountInfo sends the first request. Each reply passes through handleResponse on the main
 * thread: a status-1 AccountInfo replaces the stored one, restarts a countdown RefreshTimer and
 * schedules refreshData after intervalMinutes. A failed load only schedules the next refresh. The
 * timer shows a toast at ten minutes left and calls launchReminder when it finishes, and start
 * must run before anything that uses context.
 */
package com.vivo.sdkplugin;

import static crypto.StringDecoderB.decodeString;
import static app.crypto.StringDecryptor.decryptString;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.model.AccountInfo;
import com.vivo.sdkplugin.parser.OrderDataParser;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.locale.LocaleTools;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.ErrorResult;
import com.vivo.unionsdk.network.LoadResult;
import com.vivo.unionsdk.report.ReportHelper2;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class ReminderManager {
    /**
     * Bound to the main looper, so scheduled refreshes, response handling and timer restarts all
     * run on one thread and do not interleave.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the single pending refresh so scheduleRefresh can remove it before posting a new one;
     * it is null until the first schedule.
     */
    private Runnable scheduledTask;

    private AccountInfo accountInfo = new AccountInfo();
    /**
     * Delay between refreshes. It is replaced only by a positive interval from the server.
     */
    private long intervalMinutes = 10;

    /**
     * Countdown of the remaining minutes; handleResponse cancels it before creating a new one, so
     * only one countdown runs.
     */
    private RefreshTimer timer;

    private boolean hasLaunched = false;

    /**
     * Set by start; addCommonParams and launchReminder dereference it, so they fail before start
     * has run.
     */
    private Context context;
    private boolean silent = true;
    private String token;

    /**
     * The instance is created when InstanceHolder is first loaded, which the JVM does once.
     */
    public static ReminderManager getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * 取消已排定的刷新，并在 intervalMinutes 分钟后重新刷新
     */
    private void scheduleRefresh() {
        // A failure while removing the old task is only logged, so the new task is still posted.
        try
        {
            handler.removeCallbacks(scheduledTask);
        }
        catch (Exception exception)
        {
            String msg = decryptString(new byte[]{}, 28) + exception;

            LOG.i(decryptString(new byte[]{}, 224), msg);
        }

        scheduledTask = new Runnable() {
            @Override
            public void run() {
                ReminderManager.this.refreshData();
            }
        };
        // intervalMinutes is a long, so the product stays in long arithmetic; the default 10 gives
        // 10 * 60 * 1000 = 600,000 ms.
        handler.postDelayed(scheduledTask, intervalMinutes * 60 * 1000);
    }

    /**
     * 查询用户账号信息
     */
    public void fetchAccountInfo() {
        String msg = decryptString(new byte[]{}, 71);
        LOG.i(decodeString(new byte[]{}, 36), msg);

        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params);

        // A successful load goes to handleResponse. A failed one still schedules refreshData, so
        // the loop keeps going after an error.
        DataLoader.load(StringResolver.ACCOUNT_INFO_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(LoadResult result) {
                String msg = decryptString(new byte[]{}, 104);
                LOG.i(decryptString(new byte[]{}, 211), msg);

                handleResponse(result);
            }

            @Override
            public void onDataLoadFailed(ErrorResult errorResult) {
                String msg = decryptString(new byte[]{}, 243) + errorResult.toString();
                LOG.i(decodeString(new byte[]{}, 254), msg);

                scheduleRefresh();
            }
        }, new OrderDataParser());
    }

    /**
     * 携带当前账号信息重新查询，失败时重新排定刷新
     */
    private void refreshData() {
        HashMap<String, String> params = new HashMap<String, String>();

        addCommonParams(params);

        // The refresh key and status are sent only after a reply has supplied a non-empty key.
        // Earlier refreshes carry the common parameters alone.
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getRefreshKey())) {
            params.put(decodeString(new byte[]{}, 172), accountInfo.getRefreshKey());
            params.put(decodeString(new byte[]{}, 23), String.valueOf(accountInfo.getStatus()));
        }

        DataLoader.load(StringResolver.REFRESH_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(LoadResult result) {
                handleResponse(result);
            }

            @Override
            public void onDataLoadFailed(ErrorResult errorResult) {
                scheduleRefresh();
            }
        }, new OrderDataParser());
    }

    private void handleResponse(final LoadResult result) {
        LOG.i(decodeString(new byte[]{}, 22), decodeString(new byte[]{}, 105));

        // Reading and replacing accountInfo, the timer and the scheduled task happen here on the
        // main handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A result that is not an AccountInfo, or that has a status other than 1, is
                // dropped. In that case accountInfo keeps its old value and no further refresh is
                // scheduled from this reply.
                if (result instanceof AccountInfo) {
                    AccountInfo orderInfo = (AccountInfo) result;
                    if (orderInfo.getStatus() != 1) {
                        return;
                    }
                    accountInfo = orderInfo;

                    int ndMins = orderInfo.getRemainingMinutes();
                    // Zero or negative remaining minutes show the reminder at once and start no
                    // timer or refresh.
                    if (ndMins <= 0) {
                        launchReminder();

                        return;
                    }

                    int intervalMins = orderInfo.getIntervalMinutes();
                    if (intervalMins > 0) {
                        intervalMinutes = intervalMins;
                    }

                    if (timer != null) {
                        timer.cancel();
                    }
                    // Minutes are converted to milliseconds as longs. For example, 25 minutes
                    // gives a 1,500,000 ms countdown that ticks every 30,000 ms.
                    timer = new RefreshTimer(ndMins * 60L * 1000L, 30 * 1000L);
                    timer.start();

                    scheduleRefresh();
                }
            }
        });
    }

    /**
     * 拉起提醒页面；没有前台 Activity 时上报并结束当前进程
     */
    @SuppressLint("LongLOGTag")
    public void launchReminder() {
        String msg = decodeString(new byte[]{}, 144) + AccountManager.getInstance().hasResumedActivity();
        LOG.i(decryptString(new byte[]{}, 35), msg);

        // Once hasLaunched is true, repeat calls return here.
        if (hasLaunched)
        {
            return;
        }

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(decodeString(new byte[]{}, 162), decryptString(new byte[]{}, 202));
        // Without a resumed activity the page is not started. The event is reported, and the
        // process is killed 2,000 ms later by a task posted on the main handler.
        if (!AccountManager.getInstance().hasResumedActivity()) {
            hashMap.put(decryptString(new byte[]{}, 73), decodeString(new byte[]{}, 206));
            ReportHelper2.report(hashMap, context);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Helpers.killCurrentProcess();
                }
            }, 2 * 1000);
            return;
        }

        try {
            Intent intent = new Intent(decodeString(new byte[]{}, 155));
            HashMap<String, String> hashMap2 = new HashMap<String, String>();
            // Only a non-silent start with a live network takes the 1001 branch. Otherwise the
            // 1004 branch runs and adds the account's launch parameter and the package name.
            if (!silent && NetworkUnit.isNetConnected(context))
            {
                hashMap.put(decodeString(new byte[]{}, 227), decryptString(new byte[]{}, 8));
                hashMap2.put(decryptString(new byte[]{}, 233), decryptString(new byte[]{}, 18));
                hashMap2.put(decodeString(new byte[]{}, 18), decryptString(new byte[]{}, 2));
                hashMap2.put(decryptString(new byte[]{}, 13), String.valueOf(1001));
            }
            else
            {
                hashMap.put(decodeString(new byte[]{}, 244), decryptString(new byte[]{}, 26));

                hashMap2.put(decodeString(new byte[]{}, 12), String.valueOf(1004));

                if (accountInfo != null) {
                    hashMap2.put(decodeString(new byte[]{}, 181), accountInfo.getLaunchParam());
                }

                hashMap2.put(decodeString(new byte[]{}, 82), context.getPackageName());
            }

            // The report is sent after the branch, so it includes the entry that branch added.
            ReportHelper2.report(hashMap, context);

            hashMap2.put(decodeString(new byte[]{}, 175), context.getPackageName());

            // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity,
            // and Android requires the flag when starting an activity from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String params = UrlHelpers.appendParams(decodeString(new byte[]{}, 199), hashMap2);
            intent.setData(Uri.parse(params));
            // Limits the intent so it resolves only to an activity in the host app's own package.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);

        } catch (Exception ex) {
            String msg2 = decodeString(new byte[]{}, 216) + ex;
            LOG.e(decryptString(new byte[]{}, 191), msg2);
        }
    }

    /**
     * Fills the parameters shared by every request: the token, an extra entry only on non-vivo
     * devices, the package name, a fixed entry and the device parameters.
     */
    private void addCommonParams(HashMap<String, String> params) {
        params.put(decodeString(new byte[]{}, 12), token);
        if (!Helpers.isVivoMobile()) {
            params.put(decodeString(new byte[]{}, 36), decryptString(new byte[]{}, 72));
        }
        params.put(decodeString(new byte[]{}, 213), context.getPackageName());
        params.put(decryptString(new byte[]{}, 180), decodeString(new byte[]{}, 222));

        UrlHelpers.appendDeviceParams(context, params);
    }

    @SuppressLint("LongLOGTag")
    public void start(Context context, String token, boolean silent) {
        LOG.i(decryptString(new byte[]{}, 250), decodeString(new byte[]{}, 140));

        this.context = context;
        this.token = token;
        this.silent = silent;
        fetchAccountInfo();
    }

    /**
     * 仅在有前台 Activity 时显示提示
     */
    private void showToast(String text) {
        // Without a resumed activity the text is dropped, not queued.
        if (!AccountManager.getInstance().hasResumedActivity()) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inner class, so it reaches the outer context, showToast and launchReminder.
     */
    public class RefreshTimer extends BaseTimer {
        /**
         * Tracked per timer instance, so a timer recreated by a refresh can show the ten-minute
         * toast again.
         */
        private boolean reminded = false;

        public RefreshTimer(long duration, long interval) {
            super(duration, interval);
        }

        @SuppressLint("LongLOGTag")
        @Override
        public void onTick(long mills) {
            String msg = decryptString(new byte[]{}, 74) + mills;
            LOG.i(decodeString(new byte[]{}, 220), msg);

            // Rounds the milliseconds up to whole minutes. Any value from 540,001 to 600,000 gives
            // 10, so with 30-second ticks two ticks can land on 10, and reminded keeps the toast
            // to one.
            int remaindMins = (int) ((mills + 1000 * 60 - 1) / (60 * 1000));
            if (remaindMins == 10 && !reminded) // 剩余10分钟
            {
                reminded = true;

                LocaleTools localeTools = new LocaleTools(ReminderManager.this.context);
                String content = localeTools.getString(decodeString(new byte[]{}, 183), decodeString(new byte[]{}, 96));
                showToast(content);
            }
        }

        @SuppressLint("LongLOGTag")
        @Override
        public void onFinish() {
            LOG.i(decryptString(new byte[]{}, 198), decodeString(new byte[]{}, 250));

            // When the countdown ends it uses the same launch path as a reply with no remaining
            // minutes.
            launchReminder();
        }
    }

    /**
     * Holder class whose loading triggers creation of the single instance.
     */
    public static class InstanceHolder {
        public static final ReminderManager instance = new ReminderManager();
    }

}
