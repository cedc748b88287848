/*
 * Stand-in for the service app's command service (the service app, which signs in and pays, is not
 * part of the project). It keeps what the game registers, answers every sign-in with "cancelled"
 * and every payment with "not paid", and offers no ability, so the purchase check is refused.
 * Bind it in a test with Robolectric's bind-service hook.
 */
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.JumpCommand;

import java.util.ArrayList;
import java.util.List;

/** Service-app stand-in: nobody is signed in, nothing is paid. */
public class ServiceAppStandIn extends ExecuteServiceAIDL.Stub {
    /** The code a payment answer carries: not paid. */
    public static final String NOT_PAID = "-1";

    private IClient client;
    private IAccountCallBack accountCallBack;
    private IPayAndRechargeCallBack payCallBack;
    private final List<String> commands = new ArrayList<>();

    @Override
    public void registerClient(IClient client, String packageName, int type, int clientType, int sdkVersion) {
        this.client = client;
    }

    @Override
    public void registerProcessDeath(IBinder token, String packageName) {
    }

    @Override
    public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
            int orientation, ISinglePayCallBack singlePayCallBack) {
        this.accountCallBack = accountCallBack;
        this.payCallBack = payCallBack;
    }

    @Override
    public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
        commands.add(commandKey + ":" + jsonArg);
        if (commandKey != JumpCommand.KEY) {
            return;
        }
        BaseCommand command = new JumpCommand(null, 0, null);
        command.parse(jsonArg);
        String jumpType = command.getParam(JumpCommand.PARAM_JUMP_TYPE);
        if ("2".equals(jumpType)) {
            if (accountCallBack != null) {
                accountCallBack.loginCancel();
            }
        } else if (payCallBack != null) {
            String transNo = command.getParam("transNo");
            if (transNo == null) {
                transNo = command.getParam("cpOrderNumber");
            }
            if ("13".equals(jumpType)) {
                payCallBack.rechargeResult(transNo, false, NOT_PAID, null, null);
            } else {
                payCallBack.payResult(transNo, false, NOT_PAID, null, null);
            }
        }
    }

    @Override
    public boolean checkApkAbility(String ability, String arg1, String arg2) {
        return false;
    }

    /** The commands received, as "key:json". */
    public List<String> getCommands() {
        return commands;
    }

    /** The game's command end, once registered. */
    public IClient getClient() {
        return client;
    }
}
