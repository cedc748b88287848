package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.step.AgreementCheckStep;
import com.vivo.sdkplugin.step.OrderVerifyStep;
import com.vivo.sdkplugin.step.ParamCheckStep;
import com.vivo.sdkplugin.step.Step;
import com.vivo.sdkplugin.step.StepContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.Arrays;
import java.util.List;

/**
 * One run of the genuine-copy and purchase check: the steps run in order, each going on with
 * {@link #proceed()}; when the last one goes on, the check has passed.
 */
public class PayContext implements StepContext {
    private final AuthenticCallback verifyCallback;
    private final Activity activity;
    private final String appId;
    private final String accessToken;
    private final String openId;
    private final String transNo;
    private final List<Step> steps = Arrays.asList(new ParamCheckStep(), new AgreementCheckStep(), new OrderVerifyStep());
    private int next;

    private PayContext(AuthenticCallback callback, Activity activity, String appId, String accessToken, String openId, String transNo) {
        this.verifyCallback = callback;
        this.activity = activity;
        this.appId = appId;
        this.accessToken = accessToken;
        this.openId = openId;
        this.transNo = transNo;
    }

    public static PayContext create(AuthenticCallback callback, Activity activity, String appId, String accessToken, String openId, String transNo) {
        return new PayContext(callback, activity, appId, accessToken, openId, transNo);
    }

    /** Runs the first step. */
    public void start() {
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < steps.size()) {
            steps.get(next++).execute(this);
        } else {
            AuthManager.getInstance().onVerifySuccess();
        }
    }

    public AuthenticCallback getVerifyCallback() {
        return verifyCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getTransNo() {
        return transNo;
    }
}
