/*
 * Checks PayContext before the pay chain goes on. It tests the app id, activity, verify callback,
 * access token, open id and transaction number in that order, and the first one that fails picks
 * the message. If all pass, the step proceeds. Otherwise it logs the prefixed message and reports
 * code 100 through AuthManager without proceeding.
 */
package com.vivo.sdkplugin.step;

import android.text.TextUtils;

import com.vivo.sdkplugin.PayContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 检查参数正确性
 */
public class ParamCheckStep implements Step {

    public ParamCheckStep() {
    }

    @Override
    public void execute(StepContext ctx) {
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 59), StringDecryptor.decryptString(new byte[]{}, 206));
        PayContext payContext = (PayContext) ctx;

        // Stays empty when every check passes; each failing branch puts its own message here.
        String errorMsg = "";
        // Only the first failure counts; if both the app id and the open id are empty, only the
        // app-id message is used.
        if (TextUtils.isEmpty(payContext.getAppId())) {
            errorMsg = StringDecoder.decryptString(new byte[]{}, 43);
        } else if (payContext.getActivity() == null) {
            errorMsg = StringDecoder.decryptString(new byte[]{}, 25);
        } else if (payContext.getVerifyCallback() == null) {
            errorMsg = StringDecryptor.decryptString(new byte[]{}, 54);
        } else if (TextUtils.isEmpty(payContext.getAccessToken())) {
            errorMsg = StringDecryptor.decryptString(new byte[]{}, 143);
        } else if (TextUtils.isEmpty(payContext.getOpenId())) {
            errorMsg = StringDecryptor.decryptString(new byte[]{}, 130);
        } else if (TextUtils.isEmpty(payContext.getTransNo())) {
            errorMsg = StringDecryptor.decryptString(new byte[]{}, 175);
        }

        if (TextUtils.isEmpty(errorMsg)) {
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 180), StringDecryptor.decryptString(new byte[]{}, 107));
            ctx.proceed();
        } else {
            // The prefix is added only on failure, just before logging.
            errorMsg = StringDecoder.decryptString(new byte[]{}, 204) + errorMsg;
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 155), errorMsg);
            // The failure goes to AuthManager as code 100, not to the context's verify callback,
            // and the message is only logged.
            AuthManager.getInstance().onVerifyFailed(100);
        }
    }
}
