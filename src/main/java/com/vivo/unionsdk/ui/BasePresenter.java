package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Window;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the SDK shown inside the host activity ({@link PresenterActivity}), which hands it its
 * lifecycle; all of it runs on the main thread.
 */
public class BasePresenter {
    protected final Activity activity;
    protected final Map<String, String> params;
    /** The package that asked for the page. */
    protected final String clientId;

    public BasePresenter(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params == null ? new HashMap<String, String>() : params;
        String caller = this.params.get(JumpUtils.EXTRA_CALLER);
        this.clientId = TextUtils.isEmpty(caller) ? activity.getPackageName() : caller;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** True when the page handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    /** The page's kind: 0 full page, 1 dialog. */
    public int getType() {
        return 0;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    /** Closes the page with its host activity. */
    public void finish() {
        activity.finish();
    }

    public void dismiss() {
        finish();
    }
}
