package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.sdkplugin.core.DataMasker;
import com.vivo.sdkplugin.core.PluginDetail;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.SdkConfigManager;
import com.vivo.unionsdk.SessionManager;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.account.activity.LifecycleListener;
import com.vivo.unionsdk.account.activity.StateDispatcher;
import com.vivo.unionsdk.login.BaseClient;
import com.vivo.unionsdk.login.LoginController;
import com.vivo.unionsdk.login.PluginServiceClient;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.launch.LaunchRecorder;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper2;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * Process-wide coordinator reached through getInstance; only that accessor is synchronized, so the
 * rest of the state relies on callers and on the main-thread Handler for ordering.
 */
public class UnionSdkManager {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static UnionSdkManager instance;
    /**
     * Stays null until addAccountCallback runs on the main thread; notifyAccountCallbacks skips
     * delivery while it is null. Being a set, adding the same callback object twice keeps one
     * entry.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * Keyed by the key given to callVivoUnion; onCallbackResult removes the entry after delivery,
     * and a second request with the same key replaces the earlier callback.
     */
    private Map<String, VivoCallback> vivoCallbacks = new HashMap();
    /**
     * Keyed by VivoPayInfo.getCallbackKey for payments and by the generated transaction number for
     * recharges. Entries are removed by the result, result-code and cancel handlers, and
     * recheckPendingPayments fails and clears all of them at once.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap();

    /**
     * Created in init; its getStatus value drives checkConnection, where 0 counts as connected, 1
     * and 2 skip the reconnect, and any other value posts a reconnect.
     */
    private LoginController unionController;

    /**
     * Keyed by the cp agreement number from signPay; onSignPayCallback removes the entry when it
     * delivers the result.
     */
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap();

    /**
     * Application context set once by init; a non-null value makes later init calls return early,
     * and release sets it back to null, after which most entry points return without acting.
     */
    private Context context;
    /**
     * sendAssitView declines to show the view when this is false and no plugin is registered for
     * the host package.
     */
    private boolean initialized = true;
    /**
     * Taken from the config in init; several branches compare it with 0, 1 and 2, for example the
     * config manager is only started and stopped for types 0 and 1, and requestLogout sends
     * nothing for types 0 and 2.
     */
    private int appType;
    /**
     * Host package name, used as the target of several commands and plugin lookups; isSelfProcess
     * compares a context's package against it.
     */
    private String appPackage;

    private SdkConfigManager sdkConfigManager;
    /**
     * Two entries, x then y; filled by setAssitViewBounds or, on first show, read back from
     * SessionManager.
     */
    private int[] assitViewBounds;
    /**
     * Bound to the main Looper in init; before that postToMainHandler drops every runnable.
     */
    private Handler mainHandler;
    /**
     * Built once in onInitResult and registered as a JVM shutdown hook that asks the service to
     * hide the assist view.
     */
    private Thread shutdownThread = null;

    /**
     * Which deferred request onInitResult should replay: -1 none, 0 login, 1 payOrder, 2
     * payOrderWithType, 3 recharge, 4 registerLogin, 5 signPay, 6 miss-order setup. Only one slot
     * exists, so a later deferred request overwrites the code of an earlier one.
     */
    private int pendingAction = -1;
    /**
     * This and the following pending fields hold the arguments of the parked request; which ones
     * matter depends on pendingAction, and some are shared, such as pendingPayCallback for both
     * pay kinds and recharge.
     */
    private Activity pendingActivity;
    private VivoPayInfo pendingPayInfo;
    private int pendingPayType;
    private String pendingRegisterAccount;
    private String pendingRegisterSecret;
    private String pendingRegisterName;
    private String pendingRegisterTag;
    private VivoPayCallback pendingPayCallback;
    private VivoRechargeInfo pendingRechargeInfo;
    private SignPayInfo pendingSignPayInfo;
    private SignPayResultCallback pendingSignCallback;
    /**
     * Holds only the most recently shown dialog; dismissLoadingDialog dismisses whatever this
     * references.
     */
    private ProgressDialog loadingDialog;

    /**
     * Set true by initMissOrderHandler and false when setMissOrderHandler finds the client version
     * too old; refreshLoginStatus and sendMultiLogin do nothing while it is false.
     */
    private boolean missOrderEnabled;
    /**
     * Set by registerSecretary; onMessageCountChanged drops counts until then.
     */
    private boolean secretaryRegistered = false;

    /**
     * One pending vibrate-status query; onVibrateStatus delivers to it once and clears it.
     */
    private VibrateStatusCallback vibrateStatusCallback;

    /**
     * Stored by sendCommandWithListener and invoked on every onCommandResponse until
     * clearCommandListener resets it; it is not cleared after a delivery.
     */
    private com.vivo.sdkplugin.callback.VerifyCallback pendingCommandListener;
    /**
     * Stored by sendCommandWithPayListener and kept until clearPayInfoListener, so every
     * notifyPayInfoListener call reaches it.
     */
    private com.vivo.sdkplugin.callback.PayInfoCallback payInfoListener;

    /**
     * Source of recharge transaction numbers; starts at 0 and is post-incremented, so the first
     * recharge gets "0" and the next "1".
     */
    private static int transNoCounter;

    /**
     * Copied from the config's self-check flag in init and exposed through isSelfCheckEnabled.
     */
    private boolean selfCheckEnabled = true;
    /**
     * The exit, community and real-name-info callbacks below are single-slot: the matching result
     * method delivers once and sets the field back to null.
     */
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    /**
     * Created by initMissOrderHandler with missOrderHandler; refreshLoginStatus and sendMultiLogin
     * throw when the flag is on but this is still null.
     */
    private MissOrderManager loginManager;
    private MissOrderEventHandler missOrderHandler;
    private SecretaryHandler secretaryHandler;
    /**
     * Counts how often recheckPendingPayments re-requested the assist view; once it reaches 5 no
     * further requests are made.
     */
    private int reconnectCount;
    /**
     * Read by onRealNameStatusChanged; showRealNameResult reports the status, calls it and sets it
     * to null.
     */
    private FillRealNameCallback realNameCallback;
    /**
     * Created in init and used to gate login, pay and other features by the abilities it reports.
     */
    private SecretaryController secretaryController;

    /**
     * Watches package broadcasts for one specific package and schedules a reconnect when one of
     * two actions arrives for it.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The package name is the scheme-specific part of the data URI, so for a URI of the
            // form scheme:name the value is name; without data it stays null.
            Uri data = intent.getData();
            String packageName;
            if (data != null) {
                packageName = data.getSchemeSpecificPart();
            } else {
                packageName = null;
            }
            String msg = StringDecoder.decryptString(new byte[] {}, 7) + action
                    + StringDecryptor.decryptString(new byte[] {}, 8) + packageName;
            LOG.i(StringDecoder.decryptString(new byte[] {}, 186), msg);
            // Broadcasts for any other package, and those with no package at all since
            // equals(null) is false, end here.
            if (!StringDecryptor.decryptString(new byte[] {}, 160).equals(packageName)) {
                return;
            }
            // Reconnect shortly after the service package changes
            if (StringDecryptor.decryptString(new byte[] {}, 31).equals(action)) {
                // Removing the earlier post before re-posting collapses a burst of broadcasts
                // within 500 ms into a single reconnect.
                UnionSdkManager.this.mainHandler.removeCallbacks(UnionSdkManager.this.reconnectRunnable);
                UnionSdkManager.this.mainHandler.postDelayed(UnionSdkManager.this.reconnectRunnable, 500L);
            } else if (StringDecryptor.decryptString(new byte[] {}, 171).equals(action)) {
                UnionSdkManager.this.mainHandler.removeCallbacks(UnionSdkManager.this.reconnectRunnable);
                UnionSdkManager.this.mainHandler.postDelayed(UnionSdkManager.this.reconnectRunnable, 500L);
            }
        }
    };

    /**
     * Restarts the login connection and drops the secretary controller's pending state, which may
     * be absent if init has not reached that point.
     */
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            UnionSdkManager.this.unionController.startLogin();
            if (UnionSdkManager.this.secretaryController != null) {
                UnionSdkManager.this.secretaryController.clearPending();
            }
        }
    };

    /**
     * Instances come only from getInstance.
     */
    private UnionSdkManager() {
    }

    /**
     * Registers packageReceiver on the application context with two actions and a data scheme;
     * init calls this before the login controller exists, but the receiver only touches it through
     * a runnable posted 500 ms later.
     */
    private void initPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        filter.addAction("");
        filter.addDataScheme(StringDecryptor.decryptString(new byte[] {}, 87));
        this.context.registerReceiver(this.packageReceiver, filter);
    }

    /**
     * Tells the service side that a miss-order handler exists, then builds the manager around
     * missOrderHandler, so that field must be set first, as setMissOrderHandler does before
     * calling here.
     */
    private void initMissOrderHandler() {
        MissOrderHandlerCommand cmd = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
        this.loginManager = new MissOrderManager(this.context, this.missOrderHandler);
        this.missOrderEnabled = true;
    }

    /**
     * Sends the registration command and sets the flag that lets onMessageCountChanged forward
     * counts.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand cmd = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
        this.secretaryRegistered = true;
    }

    /**
     * Hooks activity lifecycle states from StateDispatcher and configuration changes from the
     * context; called last in init because the listeners use the config manager and Handler
     * created before it.
     */
    private void registerListeners() {
        StateDispatcher.getInstance().addListener(new LifecycleListener() {

            @Override
            public void onStateChanged(int newState) {
                switch (newState) {
                    // State 4: stop the config manager if it is running (types 0 and 1), ask to
                    // show the assist view, which sendAssitView only does while the state is 4,
                    // and disconnect the config manager for type 0.
                    case 4:
                        if (UnionSdkManager.this.appType == 0 || UnionSdkManager.this.appType == 1) {
                            if (UnionSdkManager.this.sdkConfigManager.isReady()) {
                                UnionSdkManager.this.sdkConfigManager.stop();
                            }
                        }
                        UnionSdkManager.this.sendAssitView(StringDecoder.decryptString(new byte[] {}, 42));
                        if (UnionSdkManager.this.appType == 0) {
                            UnionSdkManager.this.sdkConfigManager.disconnect();
                        }
                        break;
                    // State 5 hides the view with a 200 ms duration; hideAssitViewAfterDelay sends
                    // nothing if the state has already returned to 4.
                    case 5:
                        UnionSdkManager.this.hideAssitViewAfterDelay(200,
                                StringDecryptor.decryptString(new byte[] {}, 219));
                        if (UnionSdkManager.this.appType == 0) {
                            UnionSdkManager.this.sdkConfigManager.refresh();
                        }
                        break;
                    // State 6 acts only if the state is still 6 after 200 ms, so a brief pass
                    // through it does not trigger a logout with reason 20001 or a config manager
                    // re-init.
                    case 6:
                        UnionSdkManager.this.mainHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (StateDispatcher.getInstance().getState() == 6) {
                                    UnionSdkManager.this.requestLogout(20001);
                                    if ((UnionSdkManager.this.appType == 0
                                            || UnionSdkManager.this.appType == 1)
                                            && !UnionSdkManager.this.sdkConfigManager.isReady()) {
                                        UnionSdkManager.this.sdkConfigManager.init();
                                    }
                                }
                            }
                        }, 200);
                        break;
                    // State 7 hides the view with no duration and refreshes the config manager for
                    // type 0, like state 5.
                    case 7:
                        UnionSdkManager.this.hideAssitViewAfterDelay(0,
                                StringDecoder.decryptString(new byte[] {}, 243));
                        if (UnionSdkManager.this.appType == 0) {
                            UnionSdkManager.this.sdkConfigManager.refresh();
                        }
                        break;
                }
            }
        });
        this.context.registerComponentCallbacks(new ComponentCallbacks() {
            public void onLowMemory() {
            }

            // A configuration change is forwarded only while connected; checkConnection is called
            // without a toast here.
            public void onConfigurationChanged(Configuration newConfig) {
                if (UnionSdkManager.this.checkConnection(false)) {
                    ConfigurationChangedCommand cmd = new ConfigurationChangedCommand();
                    CommandClient.getInstance().sendCommandToServer(
                            UnionSdkManager.this.context.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * Fails every outstanding payment with code -100, building each result with only the map key
     * as its transaction number, then clears the map. Afterwards, for a non-legacy plugin service
     * client with a current activity, it asks for the assist view again, at most 5 times over the
     * life of the instance. An exception from any step is logged; if it comes from a callback
     * inside the loop, the clear is skipped and the remaining entries stay.
     */
    public void recheckPendingPayments() {
        boolean activityPresent = StateDispatcher.getInstance().getCurrentActivity() != null;
        String logMsg = StringDecryptor.decryptString(new byte[] {}, 44) + activityPresent;
        LOG.i(StringDecryptor.decryptString(new byte[] {}, 20), logMsg);
        try {
            for (Map.Entry<String, VivoPayCallback> entry : this.payCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo)
                        .build();
                // notifyPayResult returns without doing anything when the stored callback is null.
                notifyPayResult(-100, resultInfo, callback);
            }
            this.payCallbacks.clear();
            // Only plugin service clients whose isLegacyVersion is false qualify for the re-show.
            BaseClient baseClient = this.unionController.getLoginSession();
            if ((baseClient instanceof PluginServiceClient) && activityPresent
                    && !((PluginServiceClient) baseClient).isLegacyVersion()
                    && this.reconnectCount < 5) {
                this.reconnectCount += 1;
                LOG.d(StringDecryptor.decryptString(new byte[] {}, 89),
                        StringDecoder.decryptString(new byte[] {}, 126));
                sendAssitView(StringDecryptor.decryptString(new byte[] {}, 79));
            }
        } catch (Exception e) {
            String errorMsg = StringDecryptor.decryptString(new byte[] {}, 97) + e;
            LOG.e(StringDecoder.decryptString(new byte[] {}, 255), errorMsg);
        }
    }

    /**
     * Lazy singleton; synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized UnionSdkManager getInstance() {
        if (instance == null) {
            instance = new UnionSdkManager();
        }
        return instance;
    }

    /**
     * Removing a key that is absent leaves the map unchanged; the key is logged either way.
     */
    private void removePayCallback(String transNo) {
        String logMsg = StringDecoder.decryptString(new byte[] {}, 229) + transNo;
        LOG.d(StringDecryptor.decryptString(new byte[] {}, 255), logMsg);
        this.payCallbacks.remove(transNo);
    }

    /**
     * Picks one of three routes to the forum from the version code of a client package and whether
     * a plugin is registered for appPackage. Registered with version 1540 or more sends a
     * JumpIndirectCommand for FORUM; registered with 600 to 1539 jumps through a template string
     * with one part replaced by appPackage; not registered with 1500 or more uses jump type 2.
     * Everything else, for example registered at 500 or not registered at 1400, falls to the
     * client activity jump with value 26.
     */
    private void openForum() {
        int versionCode = Helpers.getAppVersionCode(this.context,
                StringDecryptor.decryptString(new byte[] {}, 244));
        boolean isPluginInstalled = PluginManager.getInstance()
                .findPluginByPackage(this.appPackage) != null;
        boolean needInternalPanel = isPluginInstalled && versionCode >= 600;
        boolean needJumpMethod = !isPluginInstalled && versionCode >= 1500;
        if (needInternalPanel) {
            if (versionCode >= 1540) {
                JumpIndirectCommand cmd = new JumpIndirectCommand();
                cmd.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(this.appPackage, cmd);
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(StringDecoder.decryptString(new byte[] {}, 194),
                        StringDecryptor.decryptString(new byte[] {}, 209));
                params.put(StringDecoder.decryptString(new byte[] {}, 169),
                        StringDecoder.decryptString(new byte[] {}, 140));
                JumpUtils.jumpTo(getTopActivity(),
                        StringDecryptor.decryptString(new byte[] {}, 190).replace(
                                StringDecryptor.decryptString(new byte[] {}, 106), this.appPackage),
                        this.appPackage, params);
            }
        } else if (needJumpMethod) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringDecryptor.decryptString(new byte[] {}, 62), String.valueOf(true));
            JumpUtils.jumpTo(getTopActivity(), 2, this.appPackage, params);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringDecryptor.decryptString(new byte[] {}, 196),
                    String.valueOf(26));
            params.put(StringDecoder.decryptString(new byte[] {}, 100),
                    String.valueOf(true));
            JumpUtils.jumpToClientActivity(getTopActivity(),
                    StringDecryptor.decryptString(new byte[] {}, 86), this.context.getPackageName(),
                    params);
        }
    }

    /**
     * A withhold payment needs a non-empty cp agreement number; it is then marked as withhold and
     * goes through payWithOrder, which also requires a cp order number, so a missing value in
     * either place ends in code -1.
     */
    public void withHoldPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if ((payInfo != null) && (!TextUtils.isEmpty(payInfo.getCpAgreementNo()))) {
            payInfo.setWithHoldPay(true);
            payWithOrder(activity, payInfo, callback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    /**
     * Handles the connection's init result. It returns when init never ran, and defers the code to
     * StartupGate while the gate is closed. A non-zero code returns with any pending request left
     * in place. On 0 it initialises the plugin and command layers, announces the launch, asks for
     * a remote reconnect, restores a registered login (with its parent for a shared plugin),
     * starts reporting and the config manager, installs the shutdown hook, shows the assist view,
     * and finally replays the parked request.
     */
    public void onInitResult(int resultCode) {
        if (this.context == null) {
            return;
        }
        String part1 = StringDecoder.decryptString(new byte[] {}, 43);
        String part2 = StringDecryptor.decryptString(new byte[] {}, 63);
        String part3 = String.valueOf(this.unionController.getLoginSession());
        String part4 = StringDecoder.decryptString(new byte[] {}, 250);
        Context localContext = this.context;
        String msg = part1 + resultCode + part2 + part3 + part4
                + getAppTypeOf(localContext, localContext.getPackageName())
                + StringDecoder.decryptString(new byte[] {}, 238) + "4771"
                + StringDecoder.decryptString(new byte[] {}, 83)
                + StringDecryptor.decryptString(new byte[] {}, 121)
                + StringDecoder.decryptString(new byte[] {}, 15)
                + this.context.getPackageName();
        LOG.i(StringDecoder.decryptString(new byte[] {}, 226), msg);
        if (!StartupGate.getInstance().isOpen()) {
            LOG.i(StringDecoder.decryptString(new byte[] {}, 38),
                    StringDecoder.decryptString(new byte[] {}, 135));
            StartupGate.getInstance().deferResult(resultCode);
            return;
        }
        if (resultCode != 0) {
            return;
        }
        // PluginManager and CommandClient must be initialised before any command below is sent,
        // and the invoker is set to the current login session so commands reach it.
        PluginManager.getInstance().init(this.context);
        CommandClient.getInstance().init(this.context);
        CommandClient.getInstance().onInvokerChanged(this.unionController.getLoginSession());
        ClientLaunchCommand launchCmd = new ClientLaunchCommand();
        launchCmd.setParams(LaunchRecorder.getInstance().getLaunchId(),
                Helpers.formatPackageVersion(this.context));
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), launchCmd);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(),
                new ClientReconnectRemoteCommand());
        // A plugin registered for the host package means a login exists to restore; without one no
        // restore command is sent.
        PluginDetail detail = PluginManager.getInstance()
                .findPluginByPackage(this.context.getPackageName());
        if (detail != null) {
            String restoreMsg = StringDecryptor.decryptString(new byte[] {}, 107) + detail.getPackageName();
            LOG.d(StringDecoder.decryptString(new byte[] {}, 164), restoreMsg);
            RestoreLoginStateCommand restoreCmd = new RestoreLoginStateCommand();
            restoreCmd.setCommandPrams(detail);
            // For a shared plugin the parent found by its shared package is attached as well; if
            // the lookup fails the command goes out without a parent.
            if (detail.isShared()) {
                PluginDetail parent = PluginManager.getInstance().findPlugin(detail.getSharedPackage());
                if (parent != null) {
                    String parentMsg = StringDecoder.decryptString(new byte[] {}, 218)
                            + parent.getPackageName();
                    LOG.d(StringDecryptor.decryptString(new byte[] {}, 203), parentMsg);
                    restoreCmd.addParentParam(parent);
                }
            }
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), restoreCmd);
        }
        this.secretaryController.onActivityResumed();
        ReportHelper2.init(this.context);
        if (this.appType == 0 || this.appType == 1) {
            this.sdkConfigManager.start();
        }
        // The hook thread is created only once, so repeated successful init results reuse the same
        // object.
        if (this.shutdownThread == null) {
            this.shutdownThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                public void run() {
                    LOG.i(StringDecoder.decryptString(new byte[] {}, 115),
                            StringDecoder.decryptString(new byte[] {}, 116));
                    UnionSdkManager.this.hideAssitViewCommand(UnionSdkManager.this.appPackage, 0,
                            StringDecryptor.decryptString(new byte[] {}, 39));
                }
            });
        }
        // Registering a thread that is already a hook makes Runtime.addShutdownHook throw
        // IllegalArgumentException, which this catch logs so the rest of the init path still runs.
        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownThread);
        } catch (Exception e) {
            LOG.e(StringDecryptor.decryptString(new byte[] {}, 150),
                    StringDecryptor.decryptString(new byte[] {}, 255), e);
        }
        sendAssitView(StringDecoder.decryptString(new byte[] {}, 43));
        // Replay the call that arrived before the connection was ready
        if (this.pendingAction == 0) {
            dismissLoadingDialog(this.pendingActivity);
            if (this.pendingActivity != null) {
                login(this.pendingActivity);
            }
        } else if (this.pendingAction == 1) {
            dismissLoadingDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingPayInfo != null
                    && this.pendingPayCallback != null) {
                payOrder(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback);
                this.pendingActivity = null;
                this.pendingPayInfo = null;
                this.pendingPayCallback = null;
            }
        } else if (this.pendingAction == 2) {
            dismissLoadingDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingPayInfo != null
                    && this.pendingPayCallback != null) {
                payOrderWithType(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback,
                        this.pendingPayType);
            }
        } else if (this.pendingAction == 3) {
            dismissLoadingDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingRechargeInfo != null
                    && this.pendingPayCallback != null) {
                recharge(this.pendingActivity, this.pendingRechargeInfo, this.pendingPayCallback);
            }
        } else if (this.pendingAction == 4) {
            dismissLoadingDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingRegisterAccount != null) {
                registerLogin(this.pendingActivity, this.pendingRegisterAccount, this.pendingRegisterSecret,
                        this.pendingRegisterName, this.pendingRegisterTag);
            }
        } else if (this.pendingAction == 5) {
            dismissLoadingDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingSignPayInfo != null
                    && this.pendingSignCallback != null) {
                signPay(this.pendingActivity, this.pendingSignPayInfo, this.pendingSignCallback);
                this.pendingActivity = null;
                this.pendingSignPayInfo = null;
                this.pendingSignCallback = null;
            }
        } else if (this.pendingAction == 6) {
            initMissOrderHandler();
        }
    }

    /**
     * The argument is not read. It requires miss-order setup to have succeeded, throws if the flag
     * is on without a manager, queries orders on the main thread and reports an event.
     */
    public void refreshLoginStatus(String paramString) {
        if (!this.missOrderEnabled) {
            LOG.e(StringDecryptor.decryptString(new byte[] {}, 224),
                    StringDecryptor.decryptString(new byte[] {}, 75));
            return;
        }
        if (this.loginManager == null) {
            throw new RuntimeException(StringDecoder.decryptString(new byte[] {}, 8));
        }
        postToMainHandler(new Runnable() {
            public void run() {
                UnionSdkManager.this.loginManager.queryOrders();
            }
        });
        ReportHelper2.reportEvent(this.context,
                StringDecryptor.decryptString(new byte[] {}, 167), new String[0]);
    }

    /**
     * Sends a logout request with the given reason code; this class passes 20000 on exit confirm,
     * 20001 on lifecycle state 6 and 20002 from reportCancelState. App types 0 and 2 only clear
     * the secretary's pending state. Otherwise nothing is sent when the client version is below
     * 1500 and no plugin is registered; for example version 1400 with a plugin still sends.
     */
    public void requestLogout(int reason) {
        if (this.appType == 0 || this.appType == 2) {
            if (this.secretaryController != null) {
                this.secretaryController.clearPending();
            }
            return;
        }
        if (this.context == null) {
            return;
        }
        boolean isPluginInstalled = PluginManager.getInstance()
                .findPluginByPackage(this.context.getPackageName()) != null;
        String msg = StringDecryptor.decryptString(new byte[] {}, 20) + reason
                + StringDecryptor.decryptString(new byte[] {}, 105) + isPluginInstalled;
        LOG.i(StringDecryptor.decryptString(new byte[] {}, 116), msg);
        if (1500
                > Helpers.getAppVersionCode(this.context,
                        StringDecoder.decryptString(new byte[] {}, 128))
                && !isPluginInstalled)
            return;
        ClientRequestLogoutCommand cmd = new ClientRequestLogoutCommand();
        cmd.setCommandParams(reason);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
    }

    /**
     * Returns null before init creates the controller.
     */
    public BaseClient getUnionState() {
        if (this.unionController == null) {
            return null;
        }
        return this.unionController.getLoginSession();
    }

    public Activity getTopActivity() {
        return StateDispatcher.getInstance().getCurrentActivity();
    }

    /**
     * Starts a login connection unless the controller reports status 0, which counts as already
     * connected.
     */
    public void resumeUnion() {
        if (this.unionController == null)
            return;
        if (this.unionController.getStatus() == 0) {
            LOG.d(StringDecoder.decryptString(new byte[] {}, 42),
                    StringDecoder.decryptString(new byte[] {}, 141));
            return;
        }
        this.unionController.startLogin();
    }

    public boolean isSelfCheckEnabled() {
        return this.selfCheckEnabled;
    }

    /**
     * Runs on the main thread and sends the command only when connected, without a toast, and when
     * the secretary controller reports login ability; otherwise it does nothing.
     */
    public void showSecretary() {
        postToMainHandler(new Runnable() {
            public void run() {
                if (UnionSdkManager.this.checkConnection(false)) {
                    if (!UnionSdkManager.this.secretaryController.hasLoginAbility()) {
                        return;
                    }
                    ShowSecretaryCommand cmd = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(
                            UnionSdkManager.this.appPackage, cmd);
                }
            }
        });
    }

    /**
     * Reuses the logout path with reason 20002.
     */
    public void reportCancelState() {
        requestLogout(20002);
    }

    public void requestLoginUi() {
        sendAssitView(StringDecoder.decryptString(new byte[] {}, 22));
    }

    public void requestFloatingLogin() {
        sendAssitView(StringDecoder.decryptString(new byte[] {}, 177));
    }

    /**
     * A payment here needs a non-empty cp order number; it is marked as pushed by the SDK and
     * handed to payOrder, otherwise the callback gets -1.
     */
    public void payWithOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if ((payInfo != null) && (!TextUtils.isEmpty(payInfo.getCpOrderNo()))) {
            payInfo.setPushBySdk(true);
            payOrder(activity, payInfo, callback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    /**
     * On the main thread it needs a connection (ensureReady shows a toast when not connected) and
     * the recharge ability; the level is passed through unchanged.
     */
    public void showCoolLight(final int level) {
        postToMainHandler(new Runnable() {
            public void run() {
                if (!UnionSdkManager.this.ensureReady()) {
                    return;
                }
                if (!UnionSdkManager.this.secretaryController.hasRechargeAbility()) {
                    LOG.w(StringDecoder.decryptString(new byte[] {}, 54),
                            StringDecoder.decryptString(new byte[] {}, 240));
                    return;
                }
                ShowCoolLightCommand cmd = new ShowCoolLightCommand();
                cmd.setLevel(level);
                CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(),
                        cmd);
            }
        });
    }

    /**
     * A null activity is ignored. When connected it marks the login for LaunchRecorder, clears any
     * parked request, lets the secretary controller veto, and sends jump type 2 with the client
     * info and an extra flag when ChannelPrefs holds true for the activity's package. When not
     * connected it parks the login as action 0 and shows the loading dialog, and onInitResult
     * replays it later.
     */
    public void login(final Activity activity) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            public void run() {
                if (UnionSdkManager.this.ensureReady()) {
                    LaunchRecorder.getInstance().markLogin();
                    UnionSdkManager.this.pendingAction = -1;
                    if (UnionSdkManager.this.secretaryController.requestLogin(activity,
                            UnionSdkManager.this.appType)) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put(StringDecryptor.decryptString(new byte[] {}, 171), String.valueOf(false));
                        params.put(StringDecryptor.decryptString(new byte[] {}, 181),
                                SessionManager.getInstance(UnionSdkManager.this.context).getClientInfo());
                        if (ChannelPrefs.getInstance(activity).getBoolean(activity.getPackageName(), false)) {
                            LOG.i(StringDecoder.decryptString(new byte[] {}, 74),
                                    StringDecryptor.decryptString(new byte[] {}, 69));
                            params.put(StringDecryptor.decryptString(new byte[] {}, 201), String.valueOf(true));
                        }
                        String[] reportParams = new String[] { StringDecoder.decryptString(new byte[] {}, 129) };
                        ReportHelper2.reportEvent(UnionSdkManager.this.context,
                                StringDecryptor.decryptString(new byte[] {}, 43), reportParams);
                        JumpCommand cmd = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                    }
                } else {
                    UnionSdkManager.this.pendingAction = 0;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.showLoadingDialog(activity);
                    LOG.i(StringDecoder.decryptString(new byte[] {}, 174),
                            StringDecoder.decryptString(new byte[] {}, 96));
                }
            }
        });
    }

    /**
     * Counts reach the handler only after registerSecretary; before that they are logged and
     * dropped.
     */
    public void onMessageCountChanged(int count) {
        if (!this.secretaryRegistered) {
            LOG.e(StringDecoder.decryptString(new byte[] {}, 197),
                    StringDecryptor.decryptString(new byte[] {}, 16));
            return;
        }
        this.secretaryHandler.onMessageCountChanged(count);
    }

    /**
     * Same path as payWithOrder, including the cp order number requirement.
     */
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        payWithOrder(activity, payInfo, callback);
    }

    /**
     * Only when an exit is pending does it send logout reason 20000 and then confirm, clearing the
     * callback so a repeated confirm does nothing; the secretary's pending state is cleared in any
     * case.
     */
    public void onExitConfirm(String message) {
        String msg = StringDecryptor.decryptString(new byte[] {}, 145) + message;
        LOG.d(StringDecoder.decryptString(new byte[] {}, 112), msg);
        if (this.exitCallback != null) {
            requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }
        if (this.secretaryController != null) {
            this.secretaryController.clearPending();
        }
    }

    /**
     * Same order-number check as payWithOrder, passing the pay type through to payOrderWithType.
     */
    public void payWithOrderAndType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback,
            int payType) {
        if ((payInfo != null) && (!TextUtils.isEmpty(payInfo.getCpOrderNo()))) {
            payInfo.setPushBySdk(true);
            payOrderWithType(activity, payInfo, callback, payType);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    private int readAppType() {
        return this.appType;
    }

    /**
     * The listener stays set after this call, so later responses reach it as well.
     */
    public void onCommandResponse(int retCode) {
        if (this.pendingCommandListener != null) {
            this.pendingCommandListener.onResult(retCode);
        }
    }

    /**
     * Fills account fields on the pay info before converting it to a map, so the map carries them.
     * Type 1 copies uid, ext uid and token from the plugin registered for appPackage and records
     * that plugin's package; type 2 copies the ext uid into uid; other types log an error. The
     * extra entry holds the plugin package, or null when there is none.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        String pluginPackage;
        if (this.appType == 1) {
            PluginDetail detail = PluginManager.getInstance().findPluginByPackage(this.appPackage);
            if (detail != null) {
                pluginPackage = detail.getPackageName();
                payInfo.setUid(detail.getDisplayName());
                payInfo.setExtUid(detail.getPackageName());
                payInfo.setToken(detail.resolveName());
            } else {
                pluginPackage = null;
            }
        } else if (this.appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
            pluginPackage = null;
        } else {
            LOG.e(StringDecryptor.decryptString(new byte[] {}, 176),
                    StringDecoder.decryptString(new byte[] {}, 63));
            pluginPackage = null;
        }
        Map<String, String> payParams = payInfo.toMapParams();
        payParams.put(StringDecryptor.decryptString(new byte[] {}, 117), pluginPackage);
        return payParams;
    }

    private String getAppPackageName() {
        return this.appPackage;
    }

    /**
     * States 0 and 1 are reported to account callbacks as a logout with the state as the code; any
     * other state only clears the secretary's pending state. Both cases then ask for the assist
     * view to be hidden, which requires a connection.
     */
    public void onLoginStateChanged(int state) {
        String msg = StringDecryptor.decryptString(new byte[] {}, 49) + state;
        LOG.i(StringDecoder.decryptString(new byte[] {}, 52), msg);
        if ((state == 0) || (state == 1)) {
            notifyAccountCallbacks(2, null, state);
        } else if (this.secretaryController != null) {
            this.secretaryController.clearPending();
        }
        hideAssitViewCommand(this.context.getPackageName(), 0,
                StringDecoder.decryptString(new byte[] {}, 47));
    }

    /**
     * Results without an agreement number are dropped. The status text becomes the code, for
     * example "0" gives 0, while an empty or unparseable text such as "abc" keeps -100. The
     * callback is removed as it is read, so a second result for the same agreement number finds
     * nothing.
     */
    public void onSignPayCallback(String resultStatus, String resultMsg,
            String cpAgreementNo) {
        String msg = StringDecoder.decryptString(new byte[] {}, 186)
                + resultStatus + StringDecoder.decryptString(new byte[] {}, 163)
                + resultMsg + StringDecryptor.decryptString(new byte[] {}, 209)
                + cpAgreementNo;
        LOG.d(StringDecryptor.decryptString(new byte[] {}, 240), msg);
        if (TextUtils.isEmpty(cpAgreementNo)) {
            return;
        }

        int statusCode = -100;
        try {
            if (!TextUtils.isEmpty(resultStatus)) {
                statusCode = Integer.valueOf(resultStatus).intValue();
            }
        } catch (NumberFormatException e) {
            String err = e.toString();
            LOG.i(StringDecoder.decryptString(new byte[] {}, 123), err);
        }
        SignPayResultCallback callback = this.signCallbacks.remove(cpAgreementNo);
        if (callback != null) {
            callback.onSignPayResult(statusCode, resultMsg);
        }
    }

    /**
     * Returns the login package stored in ChannelPrefs for the current context.
     */
    public String getCurrentUserId() {
        return ChannelPrefs.getInstance(this.context).getLoginPackage();
    }

    /**
     * Delivers once and clears the slot, so later status codes are dropped until
     * queryVibrateStatus stores a new callback.
     */
    public void onVibrateStatus(int statusCode) {
        if (this.vibrateStatusCallback != null) {
            this.vibrateStatusCallback.onReceivedVibrateStatus(statusCode);
            this.vibrateStatusCallback = null;
        }
    }

    public void clearCommandListener() {
        this.pendingCommandListener = null;
    }

    /**
     * Ignored until initMissOrderHandler has created the manager.
     */
    public void notifyMissOrder(String orderId) {
        if (this.loginManager != null) {
            this.loginManager.handleOrderResults(orderId);
        }
    }

    /**
     * One-time setup; a second call while the context is set only logs a warning. Order matters:
     * the context and config come first, the Handler precedes everything that posts, the config
     * manager precedes registerListeners, and the login controller is only started while
     * StartupGate is open. configInfo is dereferenced without a check.
     */
    public void init(Context appContext, String appId, boolean debug, VivoConfigInfo configInfo) {
        if (this.context != null) {
            LOG.w(StringDecoder.decryptString(new byte[] {}, 211),
                    StringDecryptor.decryptString(new byte[] {}, 108));
            return;
        }
        this.context = appContext.getApplicationContext();
        this.initialized = true;
        SdkConfig.getInstance().init(appContext, appId, configInfo);
        AccountManager.getInstance().init(appContext, configInfo);
        this.selfCheckEnabled = configInfo.isSelfCheck();
        this.appType = configInfo.getAppType();
        this.appPackage = this.context.getPackageName();
        String msg = StringDecryptor.decryptString(new byte[] {}, 69) + this.appPackage;
        LOG.i(StringDecoder.decryptString(new byte[] {}, 133), msg);
        // Posting to the main Looper keeps callback maps and single slots on one thread for the
        // paths that go through postToMainHandler.
        this.mainHandler = new Handler(this.context.getMainLooper());
        this.sdkConfigManager = new SdkConfigManager(this.context, this.appType);
        initPackageReceiver();
        this.secretaryController = new SecretaryController(this.context);
        this.unionController = new LoginController(this.context, appId, this.appType);
        if (StartupGate.getInstance().isOpen()) {
            this.unionController.startLogin();
        }
        registerListeners();
    }

    /**
     * Clears the pending exit callback after delivering the cancel; unlike confirm, no logout is
     * sent.
     */
    public void onExitCancel(String message) {
        String msg = StringDecryptor.decryptString(new byte[] {}, 91) + message;
        LOG.d(StringDecoder.decryptString(new byte[] {}, 96), msg);
        if (this.exitCallback != null) {
            this.exitCallback.onExitCancel();
            this.exitCallback = null;
        }
    }

    private void logPayInfo(VivoPayInfo payInfo) {
        String msg = StringDecryptor.decryptString(new byte[] {}, 29) + payInfo;
        LOG.d(StringDecoder.decryptString(new byte[] {}, 179), msg);
    }

    /**
     * Forwards to the handler when one was set by setSecretaryHandler; otherwise the report is
     * dropped.
     */
    public void onSecretaryEnable(boolean enabled, int code) {
        if (this.secretaryHandler != null) {
            this.secretaryHandler.onSecretaryEnable(enabled, code);
        }
    }

    /**
     * Returns true only for status 0. Status 1 and any status other than 0 and 2 log a warning
     * with a stack trace and toast when asked; only statuses other than 0, 1 and 2 also post a
     * reconnect. For example status 3 with showToast true shows a toast, logs, posts startLogin
     * and returns false. It throws when init has not run or when the context belongs to a
     * different package than appPackage.
     */
    private boolean checkConnection(boolean showToast) {
        if (this.context == null) {
            throw new IllegalArgumentException(
                    StringDecoder.decryptString(new byte[] {}, 74));
        }

        final int status = this.unionController.getStatus();

        if (status != 2 && status != 0) {
            if (showToast) {
                Toast.makeText(this.context, StringResolver
                        .resolve(StringDecryptor.decryptString(new byte[] {}, 118)), Toast.LENGTH_SHORT).show();
            }
            String msg =
                    StringDecryptor.decryptString(new byte[] {}, 213) + status;
            // A fresh Throwable is passed to the log so it records the caller's stack without
            // throwing.
            Throwable throwable = new Throwable();
            LOG.w(StringDecryptor.decryptString(new byte[] {}, 165), msg, throwable);
        }

        if (!isSelfProcess(this.context)) {
            throw new IllegalArgumentException(
                    StringDecoder.decryptString(new byte[] {}, 112));
        }
        if ((!(status == 0)) && (!(status == 2))) {
            if (!(status == 1)) {
                postToMainHandler(new Runnable() {
                    public void run() {
                        String msg = StringDecoder.decryptString(new byte[] {}, 7)
                                + status;
                        LOG.i(StringDecryptor.decryptString(new byte[] {}, 123), msg);
                        UnionSdkManager.this.unionController.startLogin();
                    }
                });
            }
        }

        return status == 0;
    }

    /**
     * Non-silent login with a constant source, so account callbacks are notified.
     */
    public void loginAccount(PluginDetail pluginDetail) {
        loginAccountWithFlag(pluginDetail, false,
                StringDecryptor.decryptString(new byte[] {}, 253));
    }

    /**
     * Asks for the assist view, then sends a login command with the session key and the silent
     * flag. Only a non-silent login notifies account callbacks with a login event and reports the
     * source; a silent one returns after sending.
     */
    public void loginAccountWithFlag(PluginDetail pluginDetail, boolean silent,
            String source) {
        String msg = StringDecryptor.decryptString(new byte[] {}, 101) + silent;
        LOG.i(StringDecoder.decryptString(new byte[] {}, 15), msg);
        if (this.context == null) {
            return;
        }

        sendAssitView(StringDecoder.decryptString(new byte[] {}, 164));
        ClientLoginCommand cmd = new ClientLoginCommand();
        cmd.setCommandParams(SessionManager.getInstance(this.context).getSessionKey(),
                silent);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);

        if (!silent) {
            notifyAccountCallbacks(0, pluginDetail, -1);
            String[] reportParams = new String[] { StringDecoder.decryptString(new byte[] {}, 177), source };
            ReportHelper2.reportEvent(this.context, StringDecoder.decryptString(new byte[] {}, 5),
                    reportParams);
        }
    }

    /**
     * The lookup key is the cp order number or the transaction number depending on the flag,
     * matching how the callback was stored. The result always goes out with code 0 and the entry
     * is removed afterwards.
     */
    public void onPayOrderResult(OrderResultInfo resultInfo, boolean isCpOrderNumber) {
        String msg = StringDecryptor.decryptString(new byte[] {}, 20) + resultInfo.toString();
        LOG.d(StringDecryptor.decryptString(new byte[] {}, 116), msg);
        String key = isCpOrderNumber ? resultInfo.getCpOrderNumber() : resultInfo.getTransNo();
        VivoPayCallback callback = this.payCallbacks.get(key);
        notifyPayResult(0, resultInfo, callback);
        removePayCallback(key);
    }

    /**
     * The result text becomes the code, for example "2" gives 2 while an empty or non-numeric text
     * keeps -100. The entry is removed whether or not a callback was found.
     */
    public void onPayOrderResultCode(OrderResultInfo payInfo, String resultCode,
            boolean isCpOrderNumber) {
        String msg = StringDecryptor.decryptString(new byte[] {}, 236) + payInfo.toString()
                + StringDecoder.decryptString(new byte[] {}, 168) + resultCode;
        LOG.d(StringDecoder.decryptString(new byte[] {}, 188), msg);
        String key = isCpOrderNumber ? payInfo.getCpOrderNumber() : payInfo.getTransNo();
        VivoPayCallback callback = this.payCallbacks.get(key);
        if (callback != null) {
            int statusCode = -100;
            try {
                if (!TextUtils.isEmpty(resultCode)) {
                    statusCode = Integer.valueOf(resultCode).intValue();
                }
            } catch (NumberFormatException e) {
                String err = e.toString();
                LOG.i(StringDecoder.decryptString(new byte[] {}, 115), err);
            }
            notifyPayResult(statusCode, payInfo, callback);
        }
        removePayCallback(key);
    }

    /**
     * Cancellation reaches the caller as code -1; the first boolean is only logged.
     */
    public void onPayOrderCancel(OrderResultInfo payInfo, boolean paramBoolean1, boolean isCpOrderNumber) {
        String msg = StringDecryptor.decryptString(new byte[] {}, 206) + payInfo.toString()
                + StringDecoder.decryptString(new byte[] {}, 147) + paramBoolean1;
        LOG.d(StringDecryptor.decryptString(new byte[] {}, 65), msg);
        String key = isCpOrderNumber ? payInfo.getCpOrderNumber() : payInfo.getTransNo();
        VivoPayCallback callback = this.payCallbacks.get(key);
        notifyPayResult(-1, payInfo, callback);
        removePayCallback(key);
    }

    /**
     * The array is created on first use and the values are also saved in SessionManager, from
     * which sendAssitView reloads them when the array is empty.
     */
    public void setAssitViewBounds(int x, int y) {
        if (this.assitViewBounds == null) {
            this.assitViewBounds = new int[2];
        }
        this.assitViewBounds[0] = x;
        this.assitViewBounds[1] = y;
        SessionManager.getInstance(this.context).saveViewBounds(x, y);
    }

    public void setSecretaryFlag(int flagType, boolean flagValue) {
        this.secretaryController.handleResultCode(flagType, flagValue);
    }

    public void setSecretaryState(boolean success, boolean cancelLogin, int errorCode) {
        this.secretaryController.onSignStateChanged(success, cancelLogin, errorCode);
    }

    /**
     * Acts only while a real-name callback is set. Boolean.parseBoolean ignores case, so "TRUE"
     * gives 1, while "yes", "false" or null give 2.
     */
    public void onRealNameStatusChanged(String realNameStatus, String realNameInfo) {
        String msg = StringDecryptor.decryptString(new byte[] {}, 107) + realNameStatus
                + StringDecoder.decryptString(new byte[] {}, 109) + realNameInfo;
        LOG.d(StringDecoder.decryptString(new byte[] {}, 154), msg);
        if (this.realNameCallback != null) {
            if (realNameInfo != null) {
                if (Boolean.parseBoolean(realNameInfo)) {
                    showRealNameResult(1);
                } else {
                    showRealNameResult(2);
                }
            } else {
                showRealNameResult(2);
            }
        }
    }

    /**
     * Returns without calling or reporting when either the result or the callback is null. The
     * callback runs before the report, whose values are null, the code and the transaction number.
     */
    public void notifyPayResult(int paramInt, OrderResultInfo payInfo, VivoPayCallback callback) {
        if ((payInfo == null) || (callback == null)) {
            return;
        }
        callback.onVivoPayResult(paramInt, payInfo);
        Context localContext = this.context;
        String[] arrayOfString = new String[3];
        arrayOfString[0] = null;
        arrayOfString[1] = String.valueOf(paramInt);
        arrayOfString[2] = payInfo.getTransNo();
        ReportHelper2.reportEvent(localContext, StringDecoder.decryptString(new byte[] {}, 12),
                arrayOfString);
    }

    /**
     * eventType 0 means login, 2 logout, anything else login cancel. With a context, a preference
     * flag is written that is true only for a login with a plugin detail, and a non-null detail
     * also sets the user id. A login event dereferences pluginDetail inside the loop, so a login
     * must come with a detail whenever callbacks exist. Callback order follows the HashSet and is
     * not fixed.
     */
    private void notifyAccountCallbacks(int eventType, PluginDetail pluginDetail, int logoutCode) {
        if (this.context != null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(this.context);
            boolean loggedIn = false;
            if (eventType == 0) {
                loggedIn = pluginDetail != null;
            }
            prefs.edit()
                    .putBoolean(StringDecoder.decryptString(new byte[] {}, 82), loggedIn).commit();
            if (pluginDetail != null) {
                SessionManager.getInstance(this.context).setUserId(pluginDetail.getDisplayName());
            }
        }
        if (this.accountCallbacks != null) {
            for (VivoAccountCallback callback : this.accountCallbacks) {
                if (callback == null) {
                    continue;
                }
                String msg = StringDecryptor.decryptString(new byte[] {}, 155)
                        + callback.toString();
                LOG.d(StringDecoder.decryptString(new byte[] {}, 82), msg);
                if (eventType == 0) {
                    // The version name serves as the token and falls back to the detail's name
                    // when empty; the value passed first is masked by DataMasker before delivery.
                    String authToken = pluginDetail.getVersionName();
                    if (TextUtils.isEmpty(authToken)) {
                        LOG.i(StringDecoder.decryptString(new byte[] {}, 10),
                                StringDecryptor.decryptString(new byte[] {},
                                        105));
                        authToken = pluginDetail.getName();
                    }
                    String openId = DataMasker.mask(pluginDetail.resolveLabel());
                    String userName = pluginDetail.getPackageName();
                    callback.onVivoAccountLogin(openId, userName, authToken);
                    // The pay token is set from the same detail on each iteration, so it is set
                    // once per callback.
                    PayManager.getInstance().setTokenInfo(pluginDetail);
                } else if (eventType == 2) {
                    callback.onVivoAccountLogout(logoutCode);
                } else {
                    callback.onVivoAccountLoginCancel();
                }
            }
        }
    }

    /**
     * Inside the host process the stored field is returned; otherwise CommandServer is asked for
     * the given package's type.
     */
    public static int getAppTypeOf(Context context, String packageName) {
        int appType;
        if (isSelfProcess(context)) {
            appType = getInstance().readAppType();
        } else {
            appType = CommandServer.getInstance(context).getAppType(packageName);
        }
        return appType;
    }

    /**
     * Returns false before init because appPackage is still null.
     */
    private static boolean isSelfProcess(Context context) {
        String packageName = getInstance().getAppPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
    }

    /**
     * Stores the callback, then fails it at once when the client version code lies between 1 and
     * 639; a version of 640 or more, or 0 and below, sends the query. For example 639 fails, 640
     * and 0 send.
     */
    public void queryRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            public void run() {
                if (!UnionSdkManager.this.ensureReady()) {
                    return;
                }
                UnionSdkManager.this.realNameInfoCallback = callback;
                int versionCode = Helpers.getAppVersionCode(activity,
                        StringDecryptor.decryptString(new byte[] {}, 121));
                if ((versionCode > 0) && (versionCode < 640)) {
                    if (UnionSdkManager.this.realNameInfoCallback != null) {
                        UnionSdkManager.this.realNameInfoCallback.onGetRealNameInfoFailed();
                        UnionSdkManager.this.realNameInfoCallback = null;
                    }
                } else {
                    GetRealNameInfoCommand cmd = new GetRealNameInfoCommand();
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * Status -1 counts as failure; any other status, negative ones included, is delivered as
     * success, and the slot is then cleared.
     */
    public void onRealNameInfo(boolean authenticated, int status) {
        if (this.realNameInfoCallback != null) {
            if (status == -1) {
                this.realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                this.realNameInfoCallback.onGetRealNameInfoSucc(authenticated, status);
            }
            this.realNameInfoCallback = null;
        }
    }

    /**
     * On the main thread, after the connection check, a client version of 640 or less answers at
     * once with a constant result code and an empty message without storing the callback. For
     * example 640 answers locally, while 641 stores the callback under the key and sends the
     * command. The callback is dereferenced without a null check.
     */
    public void callVivoUnion(final Context appContext, final String key, final String value, final VivoCallback callback) {
        String msg = StringDecryptor.decryptString(new byte[] {}, 137) + key;
        LOG.d(StringDecoder.decryptString(new byte[] {}, 95), msg);
        if (appContext == null) {
            return;
        }

        postToMainHandler(new Runnable() {
            public void run() {
                if (!UnionSdkManager.this.ensureReady()) {
                    return;
                }
                int versionCode = Helpers.getAppVersionCode(appContext,
                        StringDecoder.decryptString(new byte[] {}, 185));
                if (versionCode <= 640) {
                    callback.onCallbackResult(key, StringDecoder.decryptString(new byte[] {}, 192),
                            "");
                    return;
                }

                UnionSdkManager.this.vivoCallbacks.put(key, callback);
                VivoUnionCommand cmd = new VivoUnionCommand();
                cmd.setCommandParams(key, value);
                CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), cmd);
            }
        });
    }

    /**
     * The entry is removed even when no callback was stored, so each key receives at most one
     * result.
     */
    public void onCallbackResult(String callbackKey, String resultCode, String message) {
        VivoCallback callback = this.vivoCallbacks.get(callbackKey);
        if (callback != null) {
            callback.onCallbackResult(callbackKey, resultCode, message);
        }
        this.vivoCallbacks.remove(callbackKey);
    }

    /**
     * Skips a null or finishing activity; otherwise it dismisses the newest dialog whichever
     * activity created it.
     */
    private void dismissLoadingDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Unlike most entry points, the connection check runs on the calling thread; only the plugin
     * registration and command are posted. The values are stored in a new PluginDetail, registered
     * for the host package and sent. When not connected it parks as action 4, and the replay needs
     * only the activity and account to be non-null.
     */
    public void registerLogin(Activity activity, final String account, final String password,
            final String param4, final String param5) {
        if (this.context == null) {
            return;
        }

        if (ensureReady()) {
            this.pendingAction = -1;
            final PluginDetail detail = new PluginDetail();
            detail.setPackageName(account);
            detail.setName(password);
            detail.setLabel(param4);
            detail.setTitle(param5);
            this.mainHandler.post(new Runnable() {
                public void run() {
                    PluginManager.getInstance().register(UnionSdkManager.this.context.getPackageName(),
                            detail, null);
                    RegisterLoginCommand cmd = new RegisterLoginCommand();
                    cmd.setCommandParams(account, password, param4, param5);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(),
                            cmd);
                }
            });
        } else {
            this.pendingAction = 4;
            showLoadingDialog(activity);
            this.pendingRegisterAccount = account;
            this.pendingActivity = activity;
            this.pendingRegisterSecret = password;
            this.pendingRegisterName = param4;
            this.pendingRegisterTag = param5;
        }
    }

    /**
     * Only FORUM and SECRETARY lead anywhere; every other jump type is ignored.
     */
    public void openJumpType(VivoConstants.JumpType jumpType) {
        if (jumpType == null) {
            LOG.e(StringDecoder.decryptString(new byte[] {}, 217),
                    StringDecryptor.decryptString(new byte[] {}, 189));
            return;
        }
        if (this.context == null) {
            LOG.e(StringDecoder.decryptString(new byte[] {}, 254),
                    StringDecoder.decryptString(new byte[] {}, 251));
            return;
        }
        switch (jumpType) {
            default:
                break;
            case FORUM:
                openForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
        }
    }

    /**
     * The handler is stored before the checks so later onSecretaryEnable calls reach it. Not
     * connected reports (false, 1), no login ability reports (false, 2), and only otherwise does
     * registration happen; this method makes no report on success.
     */
    public void setSecretaryHandler(Context context,
            SecretaryHandler secretaryHandler) {
        if (secretaryHandler == null) {
            throw new RuntimeException(StringDecryptor.decryptString(new byte[] {}, 242));
        }
        this.secretaryHandler = secretaryHandler;
        if (checkConnection(false)) {
            if (!this.secretaryController.hasLoginAbility()) {
                secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
        } else {
            secretaryHandler.onSecretaryEnable(false, 1);
            return;
        }
        registerSecretary();
    }

    /**
     * The callback is stored first so onVibrateStatus can deliver the local answers: 1 when not
     * connected and 2 without pay ability; otherwise the query command is sent and the answer
     * comes later.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postToMainHandler(new Runnable() {
            public void run() {
                UnionSdkManager.this.vibrateStatusCallback = callback;
                if (!UnionSdkManager.this.ensureReady()) {
                    UnionSdkManager.this.onVibrateStatus(1);
                    return;
                }
                if (!UnionSdkManager.this.secretaryController.hasPayAbility()) {
                    UnionSdkManager.this.onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand cmd = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(),
                        cmd);
            }
        });
    }

    /**
     * Only the newest listener is kept, so a second call replaces the one waiting for
     * onCommandResponse.
     */
    public void sendCommandWithListener(BaseCommand command,
            com.vivo.sdkplugin.callback.VerifyCallback listener, String callbackId) {
        this.pendingCommandListener = listener;
        AuthManager.getInstance().sendCommand(callbackId, command);
    }

    /**
     * Like sendCommandWithListener, only the newest pay-info listener is kept.
     */
    public void sendCommandWithPayListener(BaseCommand command,
            com.vivo.sdkplugin.callback.PayInfoCallback listener, String callbackId) {
        this.payInfoListener = listener;
        AuthManager.getInstance().sendCommand(callbackId, command);
    }

    public void notifyPayInfoListener(VivoPayInfo payInfo) {
        if (this.payInfoListener != null) {
            this.payInfoListener.onPayInfo(payInfo);
        }
    }

    /**
     * Reports an event with no values; both pay paths call it after their checks pass and before
     * sending.
     */
    private void sendUnionNotice() {
        Context context = this.context;
        String[] params = new String[0];
        ReportHelper2.reportEvent(context, StringDecryptor.decryptString(new byte[] {}, 38), params);
    }

    public void onBlankEvent(String param1) {
    }

    /**
     * Only the context is cleared; the other fields stay, so a later init runs the full setup
     * again.
     */
    public void release() {
        this.context = null;
    }

    /**
     * Shows a dialog that cannot be cancelled. After 3000 ms it is dismissed and, if the
     * controller still reports a status other than 0, a toast is shown. Each call creates a new
     * dialog and the field keeps only the newest one.
     */
    private void showLoadingDialog(final Activity activity) {
        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }
        this.loadingDialog = new ProgressDialog(activity);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setMessage(StringResolver
                .resolve(StringDecoder.decryptString(new byte[] {}, 155)));
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
        this.mainHandler.postDelayed(new Runnable() {
            public void run() {
                UnionSdkManager.this.dismissLoadingDialog(activity);
                if ((UnionSdkManager.this.unionController != null)
                        && (UnionSdkManager.this.unionController.getStatus() != 0)) {
                    Toast.makeText(UnionSdkManager.this.context,
                            StringResolver.resolve(StringDecryptor.decryptString(new byte[] {}, 196)),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000);
    }

    /**
     * Needs a connection and the pay ability; otherwise a warning is logged and nothing is sent.
     */
    public void gameVibrate(final int effectId) {
        postToMainHandler(new Runnable() {
            public void run() {
                if (!UnionSdkManager.this.ensureReady()) {
                    return;
                }
                if (!UnionSdkManager.this.secretaryController.hasPayAbility()) {
                    LOG.w(StringDecoder.decryptString(new byte[] {}, 246),
                            StringDecryptor.decryptString(new byte[] {}, 14));
                    return;
                }
                GameVibrateCommand cmd = new GameVibrateCommand();
                cmd.setEffectID(effectId);
                CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(),
                        cmd);
            }
        });
    }

    /**
     * Same gating as gameVibrate.
     */
    public void cancelVibrate() {
        postToMainHandler(new Runnable() {
            public void run() {
                if (!UnionSdkManager.this.ensureReady()) {
                    return;
                }
                if (!UnionSdkManager.this.secretaryController.hasPayAbility()) {
                    LOG.w(StringDecoder.decryptString(new byte[] {}, 161),
                            StringDecoder.decryptString(new byte[] {}, 82));
                    return;
                }
                CancelVibrateCommand cmd = new CancelVibrateCommand();
                CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(),
                        cmd);
            }
        });
    }

    /**
     * The version check comes first and needs secretaryController, so init must have run. A
     * version that is too old disables miss orders, reports and returns. A missing context or
     * handler throws. When connected, an already stored handler is kept and setup runs at once;
     * when not connected, the new handler replaces the old one and setup is parked as action 6.
     */
    public void setMissOrderHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        if (!this.secretaryController.isVersionAtLeast5320(context)) {
            ReportHelper2.reportEvent(this.context,
                    StringDecoder.decryptString(new byte[] {}, 93), new String[0]);
            this.missOrderEnabled = false;
            LOG.e(StringDecoder.decryptString(new byte[] {}, 46),
                    StringDecoder.decryptString(new byte[] {},
                            15));
            return;
        }

        if (this.context == null) {
            throw new RuntimeException(StringDecryptor.decryptString(new byte[] {}, 89));
        }

        if (missOrderEventHandler == null) {
            throw new RuntimeException(StringDecryptor.decryptString(new byte[] {}, 117));
        }

        if (ensureReady()) {
            this.pendingAction = -1;
            if (this.missOrderHandler == null) {
                this.missOrderHandler = missOrderEventHandler;
            }
            initMissOrderHandler();
        } else {
            this.pendingAction = 6;
            this.missOrderHandler = missOrderEventHandler;
            LOG.i(StringDecryptor.decryptString(new byte[] {}, 3),
                    StringDecryptor.decryptString(new byte[] {}, 12));
        }
    }

    /**
     * A null or empty list and a disabled feature are logged and ignored, while an enabled feature
     * without a manager throws. Completion is sent on the main thread, but the report is built at
     * once: the ids are joined with a constant separator, so ["a","b","c"] gives a, separator, b,
     * separator, c, and one of two constants is chosen by whether any id is still pending.
     */
    public void sendMultiLogin(final List<String> orderIds) {
        if ((orderIds == null) || (orderIds.isEmpty())) {
            LOG.e(StringDecoder.decryptString(new byte[] {}, 13),
                    StringDecryptor.decryptString(new byte[] {},
                            147));
            return;
        }
        if (!this.missOrderEnabled) {
            LOG.e(StringDecoder.decryptString(new byte[] {}, 218),
                    StringDecryptor.decryptString(new byte[] {}, 158));
            return;
        }
        if (this.loginManager == null) {
            throw new RuntimeException(StringDecoder.decryptString(new byte[] {}, 164));
        }
        postToMainHandler(new Runnable() {
            public void run() {
                UnionSdkManager.this.loginManager.sendCompleteOrder(orderIds);
            }
        });
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < orderIds.size(); i++) {
            builder.append((String) orderIds.get(i));
            if (i < orderIds.size() - 1) {
                builder.append(StringDecoder.decryptString(new byte[] {}, 254));
            }
        }
        boolean assureOrder = this.loginManager.hasAnyPendingOrder(orderIds);
        if (!TextUtils.isEmpty(builder.toString())) {
            ReportHelper2.reportEvent(this.context,
                    StringDecryptor.decryptString(new byte[] {}, 48),
                    assureOrder ? StringDecryptor.decryptString(new byte[] {}, 241) :
                            StringDecryptor.decryptString(new byte[] {}, 169),
                    builder.toString());
        }
    }

    /**
     * The argument is not read; account callbacks get a login-cancel event (type 1) and an event
     * is reported.
     */
    public void onSdkAccountError(String p1) {
        LOG.i(StringDecoder.decryptString(new byte[] {}, 157),
                StringDecoder.decryptString(new byte[] {},
                        83));
        notifyAccountCallbacks(1, null, -1);
        Context context = this.context;
        String[] params = new String[0];
        ReportHelper2.reportEvent(context, StringDecoder.decryptString(new byte[] {}, 56), params);
    }

    public void clearPayInfoListener() {
        this.payInfoListener = null;
    }

    /**
     * On the main thread the callback is stored first. A non-plugin session, or a plugin session
     * below version 600, confirms at once. Otherwise jump type 31 is sent and the answer arrives
     * through onExitConfirm or onExitCancel.
     */
    public void exit(final Activity activity, final VivoExitCallback exitCallback) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            public void run() {
                UnionSdkManager.this.exitCallback = exitCallback;
                BaseClient baseClient = UnionSdkManager.this.unionController.getLoginSession();
                if (baseClient instanceof PluginServiceClient) {
                    PluginServiceClient client = (PluginServiceClient) baseClient;
                    if (client.isBelowVersion600()) {
                        UnionSdkManager.this.exitCallback.onExitConfirm();
                        UnionSdkManager.this.exitCallback = null;
                    } else {
                        JumpCommand cmd = new JumpCommand(activity, 31, null);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                                cmd);
                    }
                } else {
                    UnionSdkManager.this.exitCallback.onExitConfirm();
                    UnionSdkManager.this.exitCallback = null;
                }
            }
        });
    }

    /**
     * Reports the code, delivers it and clears the slot; callers check that the slot is set before
     * calling.
     */
    private void showRealNameResult(int resultCode) {
        Context context = this.context;
        String[] values = new String[1];
        values[0] = String.valueOf(resultCode);
        ReportHelper2.reportEvent(context, StringDecoder.decryptString(new byte[] {}, 97), values);
        this.realNameCallback.onRealNameStatus(resultCode);
        this.realNameCallback = null;
    }

    /**
     * The set is created and changed on the main thread, where notifyAccountCallbacks also runs
     * for most result paths; the activity is not read.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            public void run() {
                if (UnionSdkManager.this.accountCallbacks == null) {
                    UnionSdkManager.this.accountCallbacks = new HashSet();
                }
                UnionSdkManager.this.accountCallbacks.add(callback);
            }
        });
    }

    /**
     * On the main thread after the connection check, a legacy plugin session gets false with null
     * values at once; otherwise the request is sent and onCommunityResult answers later.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (this.context == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            public void run() {
                if (!UnionSdkManager.this.ensureReady()) {
                    return;
                }
                UnionSdkManager.this.communityCallback = callback;
                BaseClient client = UnionSdkManager.this.unionController.getLoginSession();
                boolean compatibleVersion = true;
                if ((client instanceof PluginServiceClient)
                        && ((PluginServiceClient) client).isLegacyVersion()) {
                    compatibleVersion = false;
                }
                if (!compatibleVersion) {
                    UnionSdkManager.this.communityCallback.onCommunityResult(false, null, null);
                    UnionSdkManager.this.communityCallback = null;
                } else {
                    RequestCommunityCommand cmd = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(),
                            cmd);
                }
            }
        });
    }

    /**
     * Delivers once and clears the slot, so extra results are dropped.
     */
    public void onCommunityResult(boolean success, String result, String message) {
        if (this.communityCallback != null) {
            this.communityCallback.onCommunityResult(success, result, message);
            this.communityCallback = null;
        }
    }

    /**
     * Sends the role info on the main thread after the connection check; nothing is sent when not
     * connected.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (this.context == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            public void run() {
                if (!UnionSdkManager.this.ensureReady()) {
                    return;
                }

                RoleInfoReportCommand cmd = new RoleInfoReportCommand();
                cmd.setCommandParams(roleInfo);
                CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(),
                        cmd);
            }
        });
    }

    /**
     * Null pay info or activity is ignored. For type 2 the process name is taken from the ext uid
     * before posting. On the main thread a missing connection parks the request as action 1.
     * Otherwise the secretary controller may reject it; then the callback is stored under its key
     * before the command goes out, so the result handlers can find it. The command is chosen by
     * withhold flag, account fields and client version.
     */
    public void payOrder(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (this.appType == 2) {
            PluginManager.getInstance().setProcessName(payInfo.getExtUid());
        }
        postToMainHandler(new Runnable() {
            public void run() {
                if (!UnionSdkManager.this.ensureReady()) {
                    UnionSdkManager.this.pendingAction = 1;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.pendingPayInfo = payInfo;
                    UnionSdkManager.this.pendingPayCallback = callback;
                    UnionSdkManager.this.showLoadingDialog(activity);
                    return;
                }
                UnionSdkManager.this.pendingAction = -1;
                // Pay info with a second number also needs the login version check; a failing
                // check ends the request.
                if ((payInfo.hasSecondNum())
                        && (!UnionSdkManager.this.secretaryController.checkLoginVersion(activity))) {
                    return;
                }
                if (!UnionSdkManager.this.secretaryController.requestPay(activity, payInfo, callback,
                        UnionSdkManager.this.appType)) {
                    return;
                }
                UnionSdkManager.this.sendUnionNotice();
                UnionSdkManager.this.payCallbacks.put(payInfo.getCallbackKey(), callback);
                int versionCode = Helpers.getAppVersionCode(UnionSdkManager.this.context,
                        StringDecryptor.decryptString(new byte[] {}, 89));
                JumpCommand jumpCommand = null;
                // Withhold payments use jump type 45 with buildPayParams, whatever the version.
                if (payInfo.isWithHoldPay()) {
                    jumpCommand = new JumpCommand(activity, 45, UnionSdkManager.this
                            .buildPayParams(payInfo));
                } else if (TextUtils.isEmpty(payInfo.getExtUid())
                        && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                    // Without ext uid or open id, a version below 1500 converts units and
                    // registers client type 0, producing jump type 27 only for a plugin session,
                    // while 1500 or more uses 39. For example version 1499 with both fields empty
                    // gives 27.
                    if (versionCode < 1500) {
                        payInfo.unitConvert();
                        BaseClient baseClient = UnionSdkManager.this.unionController
                                .getLoginSession();
                        if ((baseClient instanceof PluginServiceClient)) {
                            ((PluginServiceClient) baseClient).registerClient(0);
                            jumpCommand = new JumpCommand(activity, 27, payInfo.toMapParams());
                        }
                    } else {
                        jumpCommand = new JumpCommand(activity, 39, payInfo.toMapParams());
                    }
                } else {
                    // With account fields, old clients below 1500 register the app type, where -1
                    // becomes 1, before jump type 3 is built from buildPayParams.
                    if (versionCode < 1500) {
                        int appType = UnionSdkManager.this.appType;
                        if (appType == -1) {
                            appType = 1;
                        }
                        BaseClient baseClient = UnionSdkManager.this.unionController
                                .getLoginSession();
                        if ((baseClient instanceof PluginServiceClient)) {
                            ((PluginServiceClient) baseClient).registerClient(appType);
                        }
                    }
                    Map<String, String> params = UnionSdkManager.this.buildPayParams(payInfo);
                    jumpCommand = new JumpCommand(activity, 3, params);
                }

                UnionSdkManager.this.logPayInfo(payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                ReportHelper2.submitPayOrder(activity, payInfo);
            }
        });
    }

    /**
     * Follows payOrder, parking as action 2 and adding the pay type to the map under a constant
     * key. Payments without ext uid or open id use 27 below version 1500 (plugin session only) or
     * 39 otherwise; payments with account fields use 40, built only for a plugin session. The
     * secretary controller is told whether an ext uid exists.
     */
    public void payOrderWithType(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, final int payType) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            public void run() {
                if (!UnionSdkManager.this.ensureReady()) {
                    UnionSdkManager.this.pendingAction = 2;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.pendingPayInfo = payInfo;
                    UnionSdkManager.this.pendingPayCallback = callback;
                    UnionSdkManager.this.pendingPayType = payType;
                    UnionSdkManager.this.showLoadingDialog(activity);

                } else {
                    UnionSdkManager.this.pendingAction = -1;
                    boolean hasExtUid = !TextUtils.isEmpty(payInfo.getExtUid());
                    if ((payInfo.hasSecondNum())
                            && (!UnionSdkManager.this.secretaryController.checkLoginVersion(activity))) {
                        return;
                    }
                    if (!UnionSdkManager.this.secretaryController.payViaClient(activity,
                            payInfo, callback, payType, UnionSdkManager.this.appType, hasExtUid)) {
                        return;
                    }
                    UnionSdkManager.this.sendUnionNotice();
                    UnionSdkManager.this.payCallbacks.put(payInfo.getCallbackKey(), callback);
                    JumpCommand jumpCommand = null;
                    if ((TextUtils.isEmpty(payInfo.getExtUid()))
                            && (TextUtils.isEmpty(payInfo.getAccessOpenid()))) {
                        int versionCode = Helpers.getAppVersionCode(UnionSdkManager.this.context,
                                StringDecoder.decryptString(new byte[] {}, 170));
                        if (versionCode < 1500) {
                            payInfo.unitConvert();
                            Map<String, String> payMap = payInfo.toMapParams();
                            payMap.put(StringDecoder.decryptString(new byte[] {}, 134),
                                    String.valueOf(payType));
                            BaseClient baseClient = UnionSdkManager.this.unionController
                                    .getLoginSession();
                            if ((baseClient instanceof PluginServiceClient)) {
                                ((PluginServiceClient) baseClient).registerClient(0);
                                jumpCommand = new JumpCommand(activity, 27, payMap);
                            }
                        } else {
                            Map<String, String> payMap = payInfo.toMapParams();
                            payMap.put(StringDecoder.decryptString(new byte[] {}, 82),
                                    String.valueOf(payType));
                            jumpCommand = new JumpCommand(activity, 39, payMap);
                        }
                    } else {
                        BaseClient baseClient = UnionSdkManager.this.unionController
                                .getLoginSession();
                        Map<String, String> payMap = UnionSdkManager.this
                                .buildPayParams(payInfo);
                        payMap.put(StringDecryptor.decryptString(new byte[] {}, 138),
                                String.valueOf(payType));
                        if ((baseClient instanceof PluginServiceClient)) {
                            jumpCommand = new JumpCommand(activity, 40, payMap);
                        }
                    }

                    UnionSdkManager.this.logPayInfo(payInfo);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    ReportHelper2.submitPayOrder(activity, payInfo);
                }
            }
        });
    }

    /**
     * A null callback ends the request with nothing reported, null sign info gives -3 at once, and
     * a null activity is ignored. On the main thread a missing connection parks it as action 5.
     * Failed validation gives -3 and missing pay support -1; otherwise the callback is stored
     * under the agreement number before jump type 49 is sent, with the uid taken from the plugin
     * registered for appPackage when empty.
     */
    public void signPay(final Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (signPayInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }

        postToMainHandler(new Runnable() {
            public void run() {
                if (!UnionSdkManager.this.ensureReady()) {
                    UnionSdkManager.this.pendingAction = 5;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.pendingSignPayInfo = signPayInfo;
                    UnionSdkManager.this.pendingSignCallback = callback;
                    UnionSdkManager.this.showLoadingDialog(activity);

                } else {
                    UnionSdkManager.this.pendingAction = -1;
                    if (!signPayInfo.check()) {
                        String msg = signPayInfo.toString();
                        LOG.d(StringDecoder.decryptString(new byte[] {}, 54), msg);
                        callback.onSignPayResult(-3, null);
                        return;
                    }

                    if (!UnionSdkManager.this.secretaryController.checkPaySupport(activity)) {
                        callback.onSignPayResult(-1, null);
                        return;
                    }

                    UnionSdkManager.this.signCallbacks.put(signPayInfo.getCpAgreementNo(), callback);
                    if (TextUtils.isEmpty(signPayInfo.getUid())) {
                        PluginDetail detail = PluginManager.getInstance()
                                .findPluginByPackage(UnionSdkManager.this.appPackage);
                        if (detail != null) {
                            signPayInfo.setUid(detail.getDisplayName());
                        }
                    }
                    JumpCommand cmd = new JumpCommand(activity, 49, signPayInfo.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                            cmd);
                }
            }
        });
    }

    /**
     * A null activity is ignored. When connected, the recharge gets the next counter value as its
     * transaction number, and the callback is stored under it with a flag added to the map. A
     * client below version 622 fails at once with -1 and removes the entry; for example 621 fails
     * and 622 sends jump type 13. rechargeInfo is dereferenced without a check.
     */
    public void recharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            public void run() {
                if (!UnionSdkManager.this.ensureReady()) {
                    UnionSdkManager.this.pendingAction = 3;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.pendingRechargeInfo = rechargeInfo;
                    UnionSdkManager.this.pendingPayCallback = callback;
                    UnionSdkManager.this.showLoadingDialog(activity);

                } else {
                    UnionSdkManager.this.pendingAction = -1;
                    rechargeInfo.setTransNo(String.valueOf(UnionSdkManager.transNoCounter++));
                    Map<String, String> rechargeMap = rechargeInfo.toMapParams();
                    UnionSdkManager.this.payCallbacks
                            .put(rechargeInfo.getTransNo(), callback);
                    rechargeMap.put(StringDecryptor.decryptString(new byte[] {}, 123),
                            String.valueOf(true));

                    int versionCode = Helpers.getAppVersionCode(activity,
                            StringDecryptor.decryptString(new byte[] {}, 19));
                    if (versionCode < 622) {
                        String transNo = rechargeInfo.getTransNo();
                        OrderResultInfo result = new OrderResultInfo.Builder()
                                .transNo(transNo).build();
                        UnionSdkManager.this.notifyPayResult(-1, result,
                                (VivoPayCallback) UnionSdkManager.this.payCallbacks.get(transNo));
                        UnionSdkManager.this.payCallbacks.remove(transNo);
                        return;
                    }
                    JumpCommand cmd = new JumpCommand(activity, 13, rechargeMap);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                            cmd);
                }
            }
        });
    }

    /**
     * Sends only when connected, without a toast; the position, full-screen flag and reason go
     * into the command.
     */
    private void showAssitViewCommand(String packageName, int x, int y,
            boolean secondaryDisplay, String extra) {
        if (!checkConnection(false)) {
            return;
        }
        ShowAssitViewCommand cmd = new ShowAssitViewCommand();
        cmd.setCommandParams(x, y, secondaryDisplay, extra);
        CommandClient.getInstance().sendCommandToServer(packageName, cmd);
    }

    /**
     * Sends only when connected; the duration travels in the command and this method does not
     * wait.
     */
    private void hideAssitViewCommand(String packageName, long duration, String reason) {
        if (!checkConnection(false)) {
            return;
        }
        HideAssitViewCommand cmd = new HideAssitViewCommand();
        cmd.setCommandParams(duration, reason);
        CommandClient.getInstance().sendCommandToServer(packageName, cmd);
    }

    /**
     * Dereferences the context, so it needs init. It returns early when no plugin is registered
     * and either the client version is below 1500 or initialized is false; for example no plugin
     * at version 1600 with initialized true proceeds. The view is shown only in lifecycle state 4,
     * with the stored bounds and full-screen taken as true when there is no current activity.
     */
    private void sendAssitView(String reason) {
        LOG.d(StringDecoder.decryptString(new byte[] {}, 213),
                StringDecoder.decryptString(new byte[] {}, 98));

        boolean isPluginInstalled = PluginManager.getInstance()
                .findPluginByPackage(this.context.getPackageName()) != null;
        boolean versionOutdated = Helpers.getAppVersionCode(this.context,
                StringDecryptor.decryptString(new byte[] {}, 8)) < 1500;
        if (!isPluginInstalled && (versionOutdated || !this.initialized)) {
            String msg = StringDecoder.decryptString(new byte[] {}, 76) + isPluginInstalled +
                    StringDecoder.decryptString(new byte[] {}, 142) +
                    versionOutdated +
                    StringDecoder.decryptString(new byte[] {}, 12) + this.initialized;
            LOG.i(StringDecoder.decryptString(new byte[] {}, 102), msg);
            return;
        }
        if (StateDispatcher.getInstance().getState() == 4) {
            if (this.assitViewBounds == null) {
                this.assitViewBounds = SessionManager.getInstance(this.context)
                        .getViewBounds();
            }
            boolean fullScreen = true;
            Activity activity = getTopActivity();
            if (activity != null) {
                fullScreen = Helpers.isFullScreen(activity);
            }
            showAssitViewCommand(this.context.getPackageName(), this.assitViewBounds[0],
                    this.assitViewBounds[1], fullScreen, reason);
        }
    }

    /**
     * A hide that arrives while the state is 4 is dropped, so a quick return to state 4 keeps the
     * view visible.
     */
    private void hideAssitViewAfterDelay(long duration, String reason) {
        String message = StringDecoder.decryptString(new byte[] {}, 36) + reason;
        LOG.d(StringDecryptor.decryptString(new byte[] {}, 50), message);
        if (StateDispatcher.getInstance().getState() != 4) {
            hideAssitViewCommand(this.context.getPackageName(), duration, reason);
        }
    }

    /**
     * The connection check used by user-facing requests; it shows a toast when not connected.
     */
    private boolean ensureReady() {
        return checkConnection(true);
    }

    /**
     * Runnables are always queued, even on the main thread, so they run in posting order; before
     * init they are dropped.
     */
    private void postToMainHandler(Runnable runnable) {
        if (this.mainHandler != null) {
            this.mainHandler.post(runnable);
        }
    }

}
