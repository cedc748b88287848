package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.unionsdk.login.BaseClient;
import com.vivo.unionsdk.login.PluginServiceClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * The game's end of the command bus: sends commands to the service app over the bound session and
 * runs the callbacks that come back.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    private static final CommandClient INSTANCE = new CommandClient();

    private Context context;
    private BaseClient invoker;
    private final SparseArray<Callback> callbacks = new SparseArray<>();

    private CommandClient() {
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    /** Keeps the context and registers the callbacks that the service app may send. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        register(new ResultCallback());
        register(new PayCallback());
    }

    private void register(Callback callback) {
        callbacks.put(callback.getCommandKey(), callback);
    }

    /** The session that commands go through from now on. */
    public void onInvokerChanged(BaseClient client) {
        this.invoker = client;
    }

    /** Sends the command for the package; with no bound service the session binds and sends it then. */
    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        if (!(invoker instanceof PluginServiceClient)) {
            LOG.w(TAG, "no service session, dropped " + command);
            return;
        }
        PluginServiceClient client = (PluginServiceClient) invoker;
        ExecuteServiceAIDL service = client.getService();
        if (service == null) {
            client.sendCommand(command);
            return;
        }
        try {
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
        } catch (RemoteException e) {
            LOG.e(TAG, "send failed " + command, e);
        }
    }

    /** Whether the bound service app offers the ability. */
    public boolean checkApkAbility(String ability) {
        if (!(invoker instanceof PluginServiceClient)) {
            return false;
        }
        ExecuteServiceAIDL service = ((PluginServiceClient) invoker).getService();
        try {
            return service != null && service.checkApkAbility(ability, null, null);
        } catch (RemoteException e) {
            return false;
        }
    }

    /** Runs the callback registered for the command key on the main thread. */
    public void onReceiveServerCommand(int commandKey, String value, final boolean result) {
        final Callback callback = callbacks.get(commandKey);
        if (callback == null) {
            LOG.w(TAG, "no callback for " + commandKey);
            return;
        }
        callback.parse(value);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.doExec(context, result);
            }
        });
    }
}
