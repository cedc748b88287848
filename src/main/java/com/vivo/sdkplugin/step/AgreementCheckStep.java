/*
 * Pay pipeline step that asks AuthManager whether one ability is granted. If it is, ctx.proceed()
 * moves on to the next step. If not, it opens a client activity with error code 1002 and does not
 * proceed, so the chain stops at this step.
 */
package com.vivo.sdkplugin.step;

import android.app.Activity;

import com.vivo.sdkplugin.PayContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 检查能力点
 */
public class AgreementCheckStep implements Step {

    public AgreementCheckStep() {
    }

    private void jumpToClient(StepContext ctx) {
        // The cast needs ctx to be a PayContext; any other StepContext throws ClassCastException.
        Activity activity = ((PayContext) ctx).getActivity();

        HashMap<String, String> errorPara = new HashMap<>();
        // 1002 is also the code OrderVerifyStep sends when verification returns -500.
        errorPara.put(StringDecoder.decryptString(new byte[]{}, 45), String.valueOf(1002));
        errorPara.put(StringDecryptor.decryptString(new byte[]{}, 64), StringDecoder.decryptString(new byte[]{}, 70));

        // The same map supplies both the URL query parameters and the extra argument of
        // jumpToClientActivity.
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(StringDecoder.decryptString(new byte[]{}, 81), errorPara), activity.getPackageName(), errorPara);
    }

    @Override
    public void execute(StepContext ctx) {
        LOG.d(StringDecoder.decryptString(new byte[]{}, 210), StringDecryptor.decryptString(new byte[]{}, 126));

        boolean hasAbility = AuthManager.getInstance().hasAbility(StringDecoder.decryptString(new byte[]{}, 155));

        if (hasAbility) {
            LOG.d(StringDecoder.decryptString(new byte[]{}, 123), StringDecryptor.decryptString(new byte[]{}, 88));
            // Only this branch continues the chain.
            ctx.proceed();
        } else {
            LOG.d(StringDecoder.decryptString(new byte[]{}, 40), StringDecryptor.decryptString(new byte[]{}, 115));
            jumpToClient(ctx);
        }
    }
}
