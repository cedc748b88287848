/*
 * Connects the host app to a remote plugin service over Binder and relays account, payment and
 * server-command results back into UnionSdkManager and CommandClient. initPlugin may first start a
 * companion activity, then binds after a 100 ms delay. bindWithRetry handles bind failures by
 * launching and rebinding up to three times before reporting code 3 to the listener.
 * onServiceConnected registers either an IClient stub (version 600 and up) or the three legacy
 * callback stubs, then reports a first connection or, after a disconnect, replays reconnect,
 * login-restore and pending commands. The flags launched and connected, the bindAttempts counter
 * and the pendingCommand slot are shared across these paths.
 */
package com.vivo.unionsdk.login;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.core.PluginDetail;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class PluginServiceClient extends BaseClient {
    /**
     * Set from the constructor; picks the registration path in onServiceConnected and backs
     * isLegacyVersion and isBelowVersion600.
     */
    private int version = 0;
    /**
     * Null until the first connection and set back to null on disconnect; registerClient called
     * while it is null throws and only logs.
     */
    private ExecuteServiceAIDL service;
    /**
     * True once launchApp has started the activity, which keeps retries from launching it again;
     * cleared when a bind succeeds or bindWithRetry gives up.
     */
    private boolean launched = false;
    // Set after the service disconnects, so the next connection restores the previous state
    private boolean connected = false;
    /**
     * Counts bindService calls within one bindWithRetry chain; reset to 0 on success or after the
     * third failure.
     */
    private int bindAttempts;
    /**
     * One slot only: a second sendCommand before delivery replaces the first command.
     */
    private BaseCommand pendingCommand = null;
    private Handler handler;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PluginServiceClient.this.service = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                int realVersion = PluginServiceClient.this.version;
                // Version 600 and up register the IClient stub, through which server commands
                // reach CommandClient, plus a new Binder token passed with the host package name.
                if (realVersion >= 600) {
                    PluginServiceClient.this.service.registerClient(PluginServiceClient.this.client, PluginServiceClient.this.context.getPackageName(), PluginServiceClient.this.type, PluginServiceClient.this.clientType, 4771);
                    PluginServiceClient.this.service.registerProcessDeath(new Binder(), PluginServiceClient.this.context.getPackageName());
                } else {
                    // Older plugin versions use the callback based registration
                    PluginServiceClient.this.service.registerCallBack(PluginServiceClient.this.context.getPackageName(), PluginServiceClient.this.accountCallBack, PluginServiceClient.this.payCallBack, PluginServiceClient.this.context.getResources().getConfiguration().orientation, PluginServiceClient.this.singlePayCallBack);
                }
            } catch (RemoteException e) {
                // A registration failure is handled like a failed bind: it logs the launch state
                // and attempt count, restarts bindWithRetry and returns before connected is
                // cleared, so the next successful connection takes the same branch.
                String msg = StringDecoder.decode(new byte[]{}, 249) + PluginServiceClient.this.launched
                        + StringDecryptor.decrypt(new byte[]{}, 222) + PluginServiceClient.this.bindAttempts;
                LOG.e(StringDecryptor.decrypt(new byte[]{}, 250), msg);
                PluginServiceClient.this.bindWithRetry();
                e.printStackTrace();
                return;
            }

            String msg = StringDecryptor.decrypt(new byte[]{}, 235) + PluginServiceClient.this.connected;
            LOG.i(StringDecoder.decode(new byte[]{}, 80), msg);

            // connected is false on a first connection, so the listener gets 0; it is true only
            // after onServiceDisconnected, which makes this a reconnect that rebuilds server-side
            // state.
            if (!PluginServiceClient.this.connected) {
                PluginServiceClient.this.listener.onLoginResult(0);
            } else {
                // Reconnect order is: announce the reconnect, restore login state for the plugin
                // registered under the host package, then send any pending command last.
                CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), new ClientReconnectRemoteCommand());
                PluginDetail mode = PluginManager.getInstance().findPluginByPackage(PluginServiceClient.this.context.getPackageName());
                if (mode != null) {
                    msg = StringDecoder.decode(new byte[]{}, 185) + mode.getPackageName();
                    LOG.d(StringDecryptor.decrypt(new byte[]{}, 224), msg);

                    RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                    command.setCommandPrams(mode);

                    // For a shared plugin the parent, looked up by its shared package, is attached
                    // as well; if that lookup returns null the command goes out without it.
                    if (mode.isShared()) {
                        PluginDetail parent = PluginManager.getInstance().findPlugin(mode.getSharedPackage());
                        if (parent != null) {
                            msg = StringDecryptor.decrypt(new byte[]{}, 31) + parent.getPackageName();
                            LOG.d(StringDecoder.decode(new byte[]{}, 70), msg);
                            command.addParentParam(parent);
                        }
                    }

                    CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), command);
                }

                // pendingCommand is sent and cleared only here, so a command queued by sendCommand
                // is delivered on a connection that follows a disconnect.
                if (PluginServiceClient.this.pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), PluginServiceClient.this.pendingCommand);
                    PluginServiceClient.this.pendingCommand = null;
                }
            }
            // Cleared after either branch, so a later connection with no disconnect in between
            // takes the first-connection branch again.
            PluginServiceClient.this.connected = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            String msg = StringDecryptor.decrypt(new byte[]{}, 222) + name;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 234), msg);
            PluginServiceClient.this.service = null;
            // Marks that the next onServiceConnected is a reconnect.
            PluginServiceClient.this.connected = true;
            UnionSdkManager.getInstance().recheckPendingPayments();
        }
    };
    private IClient client = new IClient.Stub() {
        @Override
        public void doCommandCallback(int cmd, String value) throws RemoteException {
            // Runs directly on the Binder thread that delivered it, unlike the account and payment
            // callbacks below, which post to the main handler.
            CommandClient.getInstance().onReceiveServerCommand(cmd, value, true);
        }
    };
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        @Override
        public void loginCancel() throws RemoteException {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 36));
            // Both cancel callbacks report an account error with a fixed string, posted to the
            // main thread.
            PluginServiceClient.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onSdkAccountError(StringDecryptor.decrypt(new byte[]{}, 250));
                }
            });
        }

        @Override
        public void updateCancel() throws RemoteException {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 38));
            PluginServiceClient.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onSdkAccountError(StringDecryptor.decrypt(new byte[]{}, 58));
                }
            });
        }

        @Override
        public void loginResult(String name, String uid, String loginName) throws RemoteException {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 151), StringDecryptor.decrypt(new byte[]{}, 30));
            // The three callback values fill a new PluginDetail, which on the main thread is first
            // registered under the host package and then passed to loginAccount.
            final PluginDetail mode = new PluginDetail();
            mode.setLabel(name);
            mode.setPackageName(uid);
            mode.setName(loginName);

            PluginServiceClient.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    PluginManager.getInstance().register(PluginServiceClient.this.context.getPackageName(), mode, null);
                    UnionSdkManager.getInstance().loginAccount(mode);
                }
            });
        }
    };
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean succ, final String msg, String signType, String sign) throws RemoteException {
            String referer = StringDecryptor.decrypt(new byte[]{}, 69) + transNo + StringDecryptor.decrypt(new byte[]{}, 156) + msg;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 155), referer);
            PluginServiceClient.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Routing shared by all three payment callbacks: success goes to
                    // onPayOrderResult; a failure whose message equals a fixed string goes to
                    // onPayOrderCancel; any other failure, a null message included since
                    // equals(null) is false, passes the message to onPayOrderResultCode.
                    OrderResultInfo payResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (succ) {
                        UnionSdkManager.getInstance().onPayOrderResult(payResultInfo, false);
                        return;
                    }

                    if (StringDecoder.decode(new byte[]{}, 203).equals(msg)) {
                        UnionSdkManager.getInstance().onPayOrderCancel(payResultInfo, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayOrderResultCode(payResultInfo, msg, false);
                    }
                }
            });
        }

        @Override
        public void rechargeResult(final String transNo, final boolean succ, final String msg, String signType, String sign) throws RemoteException {
            // Only the message is logged here; transNo is still used for the result sent on the
            // main thread.
            String referer = StringDecoder.decode(new byte[]{}, 82) + msg;
            LOG.i(StringDecoder.decode(new byte[]{}, 236), referer);
            PluginServiceClient.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo rechargeResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (succ) {
                        UnionSdkManager.getInstance().onPayOrderResult(rechargeResultInfo, false);
                        return;
                    }

                    if (StringDecryptor.decrypt(new byte[]{}, 123).equals(msg)) {
                        UnionSdkManager.getInstance().onPayOrderCancel(rechargeResultInfo, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayOrderResultCode(rechargeResultInfo, msg, false);
                    }
                }
            });
        }
    };
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String orderNo, final boolean succ, final String alreadyPay, String signType, String sign) throws RemoteException {
            String msg = StringDecoder.decode(new byte[]{}, 130) + orderNo + StringDecoder.decode(new byte[]{}, 40) + alreadyPay;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 100), msg);
            PluginServiceClient.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo payResultInfo = new OrderResultInfo.Builder().transNo(orderNo).build();
                    if (succ) {
                        UnionSdkManager.getInstance().onPayOrderResult(payResultInfo, false);
                        return;
                    }
                    // In this callback alreadyPay plays the role of the message in the shared
                    // routing.
                    if (StringDecryptor.decrypt(new byte[]{}, 44).equals(alreadyPay)) {
                        UnionSdkManager.getInstance().onPayOrderCancel(payResultInfo, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayOrderResultCode(payResultInfo, alreadyPay, false);
                    }
                }
            });
        }
    };

    public PluginServiceClient(Context context, String pkgName, int clientType, int version, ConnectListener listener) {
        super(context, pkgName, clientType, listener);
        this.version = version;
        // Bound to the main looper, so every posted callback runs on the UI thread whichever
        // thread built this client.
        this.handler = new Handler(context.getMainLooper());
    }

    private boolean bindService() {
        // Binds explicitly by package and component; flag 1 is Context.BIND_AUTO_CREATE, so the
        // service is created if it is not running, and false comes back when the system cannot
        // bind.
        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, 33));
        intent.setPackage(StringDecryptor.decrypt(new byte[]{}, 35));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 200), StringDecryptor.decrypt(new byte[]{}, 90)));
        return this.context.bindService(intent, this.serviceConnection, 1);
    }

    private void launchApp() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 71), StringDecryptor.decrypt(new byte[]{}, 243)));
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, needed when starting an activity from a
            // context that is not an Activity.
            intent.addFlags(0x10000000);
            this.context.startActivity(intent);
            this.launched = true;
        } catch (Exception e) {
            // A launch failure is only logged; launched stays false, so each later retry tries to
            // launch again.
            LOG.e(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 90));
        }
    }

    /**
     * Retries are recursive and immediate, with no delay. Trace from 0: the count goes to 1 and
     * the bind fails, 1 < 3 recurses to 2 and fails, then to 3 and fails. 3 < 3 is false, so the
     * state is reset and the listener gets 3. A success at any step resets both fields.
     */
    private void bindWithRetry() {
        if (!this.launched) {
            launchApp();
        }
        this.bindAttempts++;
        if (bindService()) {
            this.launched = false;
            this.bindAttempts = 0;
        } else if (this.bindAttempts < 3) {
            bindWithRetry();
        } else {
            this.launched = false;
            this.bindAttempts = 0;
            ConnectListener listener = this.listener;
            if (listener != null) {
                listener.onLoginResult(3);
            }
        }
    }

    public boolean isLegacyVersion() {
        return version < 620;
    }

    @Override
    public void initPlugin() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // On devices where isVivoMobile is false the companion activity is started first; launched
        // then spares bindWithRetry a second launch.
        if (!Helpers.isVivoMobile()) {
            launchApp();
        }
        // The first bind is deferred 100 ms on the main handler and is not counted in
        // bindAttempts, so a full failure makes up to four bindService calls: this one plus three
        // in bindWithRetry.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean bound = PluginServiceClient.this.bindService();
                String msg = StringDecoder.decode(new byte[]{}, 146) + PluginServiceClient.this.version + StringDecryptor.decrypt(new byte[]{}, 174) + bound;
                LOG.i(StringDecoder.decode(new byte[]{}, 201), msg);
                if (!bound && PluginServiceClient.this.bindAttempts < 3) {
                    bindWithRetry();
                }
            }
        }, 100);
    }

    public int getVersion() {
        return version;
    }

    public ExecuteServiceAIDL getService() {
        return service;
    }

    public boolean isBelowVersion600() {
        return version < 600;
    }

    /**
     * Queues the command and always runs bindWithRetry, whatever the current connection state.
     */
    public void sendCommand(BaseCommand cmd) {
        String msg = StringDecoder.decode(new byte[]{}, 28) + cmd;
        LOG.i(StringDecoder.decode(new byte[]{}, 195), msg);
        pendingCommand = cmd;
        bindWithRetry();
    }

    /**
     * clientType is updated before the remote call, so it keeps the new value even if registration
     * throws; a null service raises NullPointerException, which is caught and logged.
     */
    public void registerClient(int clientType) {
        try {
            this.clientType = clientType;
            service.registerClient(client, context.getPackageName(), PluginServiceClient.this.type, PluginServiceClient.this.clientType, 4771);
        } catch (Exception e) {
            String msg = StringDecryptor.decrypt(new byte[]{}, 54) + e;
            LOG.e(StringDecoder.decode(new byte[]{}, 43), msg);
        }
    }
}
