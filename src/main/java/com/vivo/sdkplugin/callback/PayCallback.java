/*
 * Turns a pay-result command into a VivoPayInfo and hands it to the pay-info listener on
 * UnionSdkManager. doExec calls buildPayInfo, which reads each field from the command's parameters
 * with getParam and fills a VivoPayInfo.Builder one field after another. If the result parameter
 * does not equal the expected value, buildPayInfo returns null, and that null is still passed to
 * the listener.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 支付结果回调
 */
public class PayCallback extends Callback {

    public PayCallback() {
        // 50203 is the command code handed to the Callback base; ResultCallback registers 50202
        // the same way.
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean result) {
        // 构造支付参数数据
        VivoPayInfo payInfo = buildPayInfo();

        // 通知支付结果
        UnionSdkManager.getInstance().notifyPayInfoListener(payInfo);
    }

    private VivoPayInfo buildPayInfo() {
        String payResult = getParam(StringDecoder.decryptString(new byte[]{}, 55));
        // The raw result is logged before it is compared, so rejected values still show up in the
        // debug log.
        LOG.d(StringDecoder.decryptString(new byte[]{}, 181), StringDecryptor.decryptString(new byte[]{}, 210) + payResult);

        // On a mismatch no other parameter is read and no builder is created.
        if (!TextUtils.equals(payResult, StringDecryptor.decryptString(new byte[]{}, 227))) {
            return null;
        }

        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        // 应用 App ID
        String vivoAppId = getParam(StringDecoder.decryptString(new byte[]{}, 175));
        // Values from getParam go to the builder unchecked, so empty or null parameters are passed
        // through as they are.
        builder.setAppId(vivoAppId);
        // CP 订单号
        String cpOrderNo = getParam(StringDecoder.decryptString(new byte[]{}, 139));
        builder.setCpOrderNo(cpOrderNo);
        // 商品名称
        String productName = getParam(StringDecryptor.decryptString(new byte[]{}, 96));
        builder.setProductName(productName);
        // 商品描述
        String productDesc = getParam(StringDecryptor.decryptString(new byte[]{}, 65));
        builder.setProductDesc(productDesc);
        // 支付金额
        String orderAmount = getParam(StringDecryptor.decryptString(new byte[]{}, 184));
        builder.setOrderAmount(orderAmount);
        // 签名
        String vivoSignature = getParam(StringDecoder.decryptString(new byte[]{}, 147));
        builder.setVivoSignature(vivoSignature);
        // 用户信息
        String extUid = getParam(StringDecoder.decryptString(new byte[]{}, 164));
        builder.setExtUid(extUid);
        // 支付结果通知 URL 地址
        String notifyUrl = getParam(StringDecoder.decryptString(new byte[]{}, 159));
        builder.setNotifyUrl(notifyUrl);
        // 订单过期时间
        String expireTime = getParam(StringDecoder.decryptString(new byte[]{}, 237));
        builder.setExpireTime(expireTime);
        // 扩展参数
        builder.appendExtParams(StringDecoder.decryptString(new byte[]{}, 244), StringDecryptor.decryptString(new byte[]{}, 40));

        String playerId = getParam(StringDecryptor.decryptString(new byte[]{}, 55));
        // The key here comes from the same decoder call as the extUid lookup key above, so the
        // player id is appended under that key.
        builder.appendExtParams(StringDecoder.decryptString(new byte[]{}, 164), playerId);

        String transNo = getParam(StringDecryptor.decryptString(new byte[]{}, 17));
        // The transaction number is stored as ext info, not as an order field.
        builder.setExtInfo(transNo);
        VivoPayInfo payInfo = builder.build();
        return payInfo;
    }
}
