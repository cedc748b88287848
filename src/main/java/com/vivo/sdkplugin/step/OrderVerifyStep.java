/*
 * Pay pipeline step that verifies the order remotely. execute copies the app id, access token,
 * open id and transaction number from PayContext into a VerifyRequest and sends it with the
 * activity's package name through sendCommandWithListener. The answer arrives later in onResult: 0
 * proceeds, -500 opens a client page with code 1002, and any other code goes to the context's
 * verify callback.
 */
package com.vivo.sdkplugin.step;

import android.app.Activity;

import com.vivo.sdkplugin.PayContext;
import com.vivo.sdkplugin.callback.VerifyCallback;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 校验订单
 */
public class OrderVerifyStep implements Step {

    public OrderVerifyStep() {

    }

    @Override
    public void execute(StepContext ctx) {
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 19), StringDecryptor.decryptString(new byte[]{}, 69));

        // The cast needs ctx to be a PayContext, and getActivity must not return null here.
        PayContext payContext = (PayContext) ctx;
        String packageName = payContext.getActivity().getPackageName();

        VerifyRequest verifyRequest = new VerifyRequest();
        HashMap<String, String> params = new HashMap<>();
        // 游戏 Id
        String appId = payContext.getAppId();
        params.put(StringDecryptor.decryptString(new byte[]{}, 225), appId);
        // 用户登录态
        String accessToken = payContext.getAccessToken();
        params.put(StringDecoder.decryptString(new byte[]{}, 227), accessToken);
        // 用户 Id
        String username = payContext.getOpenId();
        params.put(StringDecryptor.decryptString(new byte[]{}, 91), username);
        // 游戏服订单号
        String cpOrderNumber = payContext.getTransNo();
        params.put(StringDecoder.decryptString(new byte[]{}, 230), cpOrderNumber);

        // The request carries only these four entries, each put without checks.
        verifyRequest.setParams(params);

        // execute returns right away; proceeding or failing happens later, inside onResult.
        UnionSdkManager.getInstance().sendCommandWithListener(verifyRequest, new VerifyCallback(){
            @Override
            public void onResult(int result) {
                // For example, 0 proceeds, -500 jumps to the client page, and 3 calls
                // verifyFailed(3).
                if (result == 0) {
                    payContext.proceed();
                } else if (result == -500) {
                    // 跳转到客户端页面处理
                    Activity activity = payContext.getActivity();
                    HashMap<String, String> errorPara = new HashMap<>();
                    errorPara.put(StringDecryptor.decryptString(new byte[]{}, 116), String.valueOf(1002));
                    errorPara.put(StringDecryptor.decryptString(new byte[]{}, 36), StringDecryptor.decryptString(new byte[]{}, 89));
                    // The chain is not continued here, so after the jump no further step runs from
                    // this branch.
                    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(StringDecoder.decryptString(new byte[]{}, 213), errorPara), activity.getPackageName(), errorPara);
                } else {
                    // Every code other than 0 and -500 is passed unchanged to the caller's
                    // callback.
                    payContext.getVerifyCallback().verifyFailed(result);
                }
            }
        }, packageName);
    }
}
