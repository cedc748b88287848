/*
 * Reports a numeric response for command code 50202 to UnionSdkManager.onCommandResponse. When the
 * result flag is true, it reads a code and an info parameter, logs both, and parses info as the
 * response; the code is only logged.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ResultCallback extends Callback {

    public ResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean result) {
        // When the flag is false, no response is reported at all.
        if (result) {
            // 默认返回 103，解析出错时返回 104
            int response = 103;
            try {
                String code = getParam(StringDecryptor.decryptString(new byte[]{}, 155));
                String info = getParam(StringDecryptor.decryptString(new byte[]{}, 17));
                LOG.d(StringDecoder.decryptString(new byte[]{}, 125), StringDecoder.decryptString(new byte[]{}, 113) + code + StringDecryptor.decryptString(new byte[]{}, 91) + info);
                // The string "7" gives 7; a null or non-numeric info throws NumberFormatException,
                // which is caught below and becomes 104.
                response = Integer.valueOf(info);
            } catch (Exception exception) {
                response = 104;
                LOG.e(StringDecryptor.decryptString(new byte[]{}, 0), StringDecoder.decryptString(new byte[]{}, 170) + exception);
            } finally {
                // finally guarantees exactly one onCommandResponse per true call, carrying either
                // the parsed value or 104.
                UnionSdkManager.getInstance().onCommandResponse(response);
            }
        }
    }
}
