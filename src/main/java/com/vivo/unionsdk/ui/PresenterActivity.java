package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.sdkplugin.dialog.ErrorDialogPresenter;
import com.vivo.sdkplugin.dialog.PayDialogPresenter;
import com.vivo.unionsdk.web.WebDialog;

import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoderB;

/**
 * The host activity of the SDK's pages: it makes the page named by its link's
 * {@link #PARAM_PRESENTER} (1001 web page, 1002 pay dialog, 1004 error dialog) from the intent's
 * string extras and query, and hands it its lifecycle.
 */
public class PresenterActivity extends Activity {
    /** The link's query parameter that names the page, as its opener (ReminderManager) sends it. */
    public static final String PARAM_PRESENTER = StringDecoderB.decodeString(new byte[]{}, 12);
    public static final int WEB = 1001;
    public static final int PAY = 1002;
    public static final int ERROR = 1004;

    private BasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Map<String, String> params = new HashMap<>();
        Uri data = intent.getData();
        String type = null;
        if (data != null && data.isHierarchical()) {
            for (String name : data.getQueryParameterNames()) {
                params.put(name, data.getQueryParameter(name));
            }
            type = data.getQueryParameter(PARAM_PRESENTER);
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }
        switch (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type) ? Integer.parseInt(type) : 0) {
            case WEB:
                presenter = new WebDialog(this, params);
                break;
            case PAY:
                presenter = new PayDialogPresenter(this, params);
                break;
            case ERROR:
                presenter = new ErrorDialogPresenter(this, params);
                break;
            default:
                finish();
                return;
        }
        presenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (presenter == null || !presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The page shown, for the activity's owner. */
    public BasePresenter getPresenter() {
        return presenter;
    }
}
