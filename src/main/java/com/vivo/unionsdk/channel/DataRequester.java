/*
 * Asks a server whether an id is allowed for a package and turns the answer into an integer code
 * for the caller. requestData sends the id and package name, and the DataParser builds a
 * ChannelResult from the response JSON. The load callback then maps it to 1 (allowed), 0 (not
 * allowed), -2 (server failure or error code) or -1 (other failure), passing the server message
 * where one exists.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.ErrorResult;
import com.vivo.unionsdk.network.LoadResult;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class DataRequester {

  public static void requestData(String packageName, String id, ChannelInfoManager.ChannelResultCallback callback) {

    HashMap<String, String> params = new HashMap<>();
    params.put(StringDecoderB.decode(new byte[]{}, 209), id);
    params.put(StringDecryptor.decryptString(new byte[]{}, 76), packageName);

    DataLoadCallback loadCallback = new DataLoadCallback() {
      @Override
      public void onDataLoadFailed(ErrorResult errorResult) {
        // A failure carrying a non-zero error code becomes -2, while a null result or code 0
        // becomes -1, so the caller can tell the two apart.
        if (errorResult != null && errorResult.getCode() != 0) {
          callback.onResult(-2, null);
        } else {
          callback.onResult(-1, null);
        }
      }

      @Override
      public void onDataLoadSucceeded(LoadResult loadResult) {
        // Casts to ChannelResult, the type the parser given below builds.
        ChannelResult channelResult = (ChannelResult) loadResult;

        if (channelResult.isSuccess()) {
          int result =
              channelResult.isAllowed() ? 1 : 0;
          callback.onResult(result, channelResult.getMessage());
        } else {
          callback.onResult(-2, channelResult.getMessage());
        }
      }
    };

    DataLoader.load(StringDecoderB.decode(new byte[]{}, 52), params, loadCallback, new DataParser() {
      @Override
      public LoadResult parseData(JSONObject object) {
        ChannelResult result = new ChannelResult();
        result.setCode(JsonParser.getInt(object, StringDecoderB.decode(new byte[]{}, 76)));
        result.setMessage(JsonParser.getString(object, StringDecoderB.decode(new byte[]{}, 143)));
        result.setAllowed(JsonParser.getBoolean(object, StringDecoderB.decode(new byte[]{}, 87)));
        return result;
      }
    });
  }

}
