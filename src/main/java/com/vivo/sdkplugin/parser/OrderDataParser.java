/*
 * Turns a response object into an AccountInfo by reading one nested object and copying seven int
 * and string fields from it through JsonParser.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.AccountInfo;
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
        // Without the nested object a default AccountInfo is returned, so callers get a non-null
        // result in every case.
        if (jsonParam != null) {
            accountInfo.setCode(JsonParser.getInt(jsonParam, StringDecoderA.decode(new byte[]{}, 229)));

            accountInfo.setMessage(JsonParser.getString(jsonParam, StringDecoderB.decode(new byte[]{}, 37)));

            accountInfo.setStatus(JsonParser.getInt(jsonParam, StringDecoderA.decode(new byte[]{}, 97)));

            accountInfo.setRefreshKey(JsonParser.getString(jsonParam, StringDecoderA.decode(new byte[]{}, 213)));

            accountInfo.setLaunchParam(JsonParser.getString(jsonParam, StringDecoderB.decode(new byte[]{}, 24)));

            accountInfo.setRemainingMinutes(JsonParser.getInt(jsonParam, StringDecoderB.decode(new byte[]{}, 184)));

            accountInfo.setIntervalMinutes(JsonParser.getInt(jsonParam, StringDecoderA.decode(new byte[]{}, 133)));
        }

        return accountInfo;
    }
}
