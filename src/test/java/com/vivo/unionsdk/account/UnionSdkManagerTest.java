package com.vivo.unionsdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.vivo.plugin.aidl.ServiceAppStandIn;
import com.vivo.unionsdk.ContextHolder;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.login.BaseClient;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The service-app path of {@link UnionSdkManager}: a vivo device with an old service app (version
 * 500, the package that the hidden name gives) bound to the service-app stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkManagerTest {
    private final ServiceAppStandIn service = new ServiceAppStandIn();
    private final List<String> events = new ArrayList<>();
    private final VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int code, OrderResultInfo info) {
            events.add(String.valueOf(code));
        }
    };
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("vivo");
        installServiceApp(500);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);
        ContextHolder.init(app);
        ConfigManager.getInstance().init(app);
        CookieSyncScheduler.getInstance().updateState(true, 0);
        VivoConfigInfo config = new VivoConfigInfo();
        config.setAppType(0);
        UnionSdkManager.getInstance().init(app, "appId", false, config);
        idle(300);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        UnionSdkManager.getInstance().release();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Installs the service app (its package name is the hidden one, "" here) at the version. */
    private void installServiceApp(int versionCode) {
        PackageInfo serviceApp = new PackageInfo();
        serviceApp.packageName = "";
        serviceApp.versionCode = versionCode;
        serviceApp.applicationInfo = new ApplicationInfo();
        serviceApp.applicationInfo.packageName = "";
        shadowOf(app.getPackageManager()).installPackage(serviceApp);
    }

    /** The receiver that the SDK's init registers for the service app's package changes. */
    private BroadcastReceiver packageReceiver() {
        BroadcastReceiver receiver = null;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver.getClass().getName().startsWith(UnionSdkManager.class.getName())) {
                receiver = wrapper.broadcastReceiver;
            }
        }
        return receiver;
    }

    @Test
    public void loginIsCancelledByTheServiceApp() {
        UnionSdkManager.getInstance().addAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String userName, String authToken) {
                events.add("login");
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        UnionSdkManager.getInstance().login(activity);
        idle(100);
        assertEquals(List.of("cancel"), events);
    }

    @Test
    public void paymentComesBackUnpaid() {
        VivoPayInfo payInfo = new VivoPayInfo.Builder().setAppId("appId").setCpOrderNo("cp-1")
                .setOrderAmount("600").setProductName("gems").build();
        final List<OrderResultInfo> results = new ArrayList<>();
        UnionSdkManager.getInstance().payOrder(activity, payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                events.add(String.valueOf(code));
                results.add(info);
            }
        });
        idle(100);
        assertEquals(List.of("-1"), events);
        assertEquals("cp-1", results.get(0).getTransNo());
    }

    /** The answer carries the order's transaction number, under which the callback is found. */
    @Test
    public void withHoldPayGoesToTheServiceApp() {
        VivoPayInfo payInfo = new VivoPayInfo.Builder().setAppId("appId").setCpOrderNo("cp-2")
                .setTransNo("t-2").setOrderAmount("600").setCpAgreementNo("agreement-2")
                .setAccessOpenid("open-2").build();
        UnionSdkManager.getInstance().withHoldPay(activity, payInfo, payCallback);
        idle(100);
        boolean sent = false;
        for (String command : service.getCommands()) {
            sent |= command.startsWith(JumpCommand.KEY + ":") && command.contains("\"jumpType\":\"45\"")
                    && command.contains("agreement-2") && command.contains("t-2");
        }
        assertTrue(service.getCommands().toString(), sent);
        assertEquals(List.of("-1"), events);
    }

    @Test
    public void rechargeWhileReconnectingIsReplayedOnceConnected() {
        packageReceiver().onReceive(app, new Intent("").setData(Uri.parse("package:")));
        idle(500);
        UnionSdkManager.getInstance().recharge(activity, new VivoRechargeInfo("appId"), payCallback);
        idle(10);
        assertEquals(List.of(), events);
        idle(300);
        // The service app is older than recharges need (622), so the SDK answers unpaid itself
        assertEquals(List.of("-1"), events);
    }

    @Test
    public void rechargeAnswerFromTheServiceAppReachesTheGame() {
        // Recharge reads the version of a (hidden) package that here is the service app itself,
        // connected at version 500 through the old callback registration: upgrade it in place
        installServiceApp(700);
        UnionSdkManager.getInstance().recharge(activity, new VivoRechargeInfo("appId"), payCallback);
        idle(100);
        String sent = service.getCommands().get(service.getCommands().size() - 1);
        assertTrue(sent, sent.contains("\"jumpType\":\"13\""));
        // The answer is found by its transaction number, which the SDK gave the recharge
        assertEquals(List.of("-1"), events);
    }

    @Test
    public void roleInfoGoesToTheServiceApp() {
        UnionSdkManager.getInstance().reportRoleInfo(new VivoRoleInfo("r1", "10", "hero", "s1", "area"));
        idle(100);
        boolean sent = false;
        for (String command : service.getCommands()) {
            sent |= command.startsWith(RoleInfoReportCommand.KEY + ":") && command.contains("hero");
        }
        assertTrue(service.getCommands().toString(), sent);
    }

    /** A command sent while the service app was gone goes once, not again on each later reconnect. */
    @Test
    public void commandQueuedWhileDisconnectedIsSentOnce() {
        serviceAppRestarts(false);
        UnionSdkManager.getInstance().reportRoleInfo(new VivoRoleInfo("r1", "10", "hero", "s1", "area"));
        idle(100);
        serviceAppRestarts(true);
        int sent = 0;
        for (String command : service.getCommands()) {
            sent += command.startsWith(RoleInfoReportCommand.KEY + ":") ? 1 : 0;
        }
        assertEquals(service.getCommands().toString(), 1, sent);
    }

    /** The service app's process dies; the system tells the bound connections, and on restart reconnects them. */
    private void serviceAppRestarts(boolean reconnect) {
        for (ServiceConnection connection : new LinkedHashSet<>(shadowOf(app).getBoundServiceConnections())) {
            connection.onServiceDisconnected(new ComponentName("", ""));
            if (reconnect) {
                connection.onServiceConnected(new ComponentName("", ""), service);
            }
        }
        idle(100);
    }

    @Test
    public void packageReceiverReconnectsTheSession() {
        BaseClient before = UnionSdkManager.getInstance().getUnionState();
        packageReceiver().onReceive(app, new Intent("").setData(Uri.parse("package:")));
        idle(800);
        assertNotSame(before, UnionSdkManager.getInstance().getUnionState());
    }

    /** An init result that arrives after release is dropped instead of failing on the released context. */
    @Test
    public void initResultAfterReleaseIsDropped() {
        UnionSdkManager.getInstance().release();
        UnionSdkManager.getInstance().onInitResult(0);
    }
}
