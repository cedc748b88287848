package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.account.activity.StateDispatcher;
import com.vivo.unionsdk.client.VivoSdkClient;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

/**
 * Makes the SDK's built-in client, used when no plugin is loaded.
 */
public class ClientPolicyImpl implements IClientPolicy {
    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new VivoSdkClient();
    }

    /** The client, with the lifecycle dispatcher handed the activities seen so far. */
    @Override
    public ISdkClient createClient(Context context, String processName, SparseArray<ActivityInfo> activities, int appType) {
        StateDispatcher.getInstance().init(context, activities);
        return new VivoSdkClient();
    }
}
