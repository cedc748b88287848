package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/**
 * Makes the SDK clients; a plugin carries its own implementation.
 */
public interface IClientPolicy {
    /** The client used when the service app can't be reached. */
    ISdkClient createDegradeClient(Context context);

    /** The client for the game, handed the activities seen before it was made. */
    ISdkClient createClient(Context context, String processName, SparseArray<ActivityInfo> activities, int appType);
}
