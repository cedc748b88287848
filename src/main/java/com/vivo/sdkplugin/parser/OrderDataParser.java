package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.entity.AccountInfo;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.LoadResult;
import com.vivo.unionsdk.utils.JsonParser;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class OrderDataParser extends DataParser {
    @Override
    public LoadResult parseData(JSONObject jsonObject) {
        AccountInfo accountInfo = new AccountInfo();

        JSONObject jsonParam = JsonParser.getJSONObject(jsonObject, StringDecoderA.decode(new byte[]{}, 83));
        if (jsonParam != null) {
            accountInfo.setCode(JsonParser.getInt(jsonParam, StringDecoderA.decode(new byte[]{}, 229)));

            accountInfo.setMessage(JsonParser.getString(jsonParam, StringDecoderB.decode(new byte[]{}, 37)));

            accountInfo.setStatus(JsonParser.getInt(jsonParam, StringDecoderA.decode(new byte[]{}, 97)));

            accountInfo.setOpenId(JsonParser.getString(jsonParam, StringDecoderA.decode(new byte[]{}, 213)));

            accountInfo.setAuthToken(JsonParser.getString(jsonParam, StringDecoderB.decode(new byte[]{}, 24)));

            accountInfo.setAccountType(JsonParser.getInt(jsonParam, StringDecoderB.decode(new byte[]{}, 184)));

            accountInfo.setLoginType(JsonParser.getInt(jsonParam, StringDecoderA.decode(new byte[]{}, 133)));
        }

        return accountInfo;
    }
}
