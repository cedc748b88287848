/*
 * An Activity whose lifecycle, key handling, permission-result and intent-parsing methods are all
 * implemented natively, while the Java side holds two decoded string fields plus fields for the
 * incoming Bundle and Uri. When the class loads, its static initializer calls
 * INkIH9jk.classes2Init0 with a fixed argument.
 */
package com.evreza;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.util.INkIH9jk;
import android.view.KeyEvent;

import androidx.annotation.RequiresApi;

import java.util.HashMap;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class DeepLinkActivity extends Activity {
    private final String TAG = StringDecoder.decryptString(new byte[]{}, 231);
    private final String TASK_DATA = StringDecryptor.decryptString(new byte[]{}, 73);
    private Bundle intentBundle;
    private Uri intentData;

    static {
        INkIH9jk.classes2Init0(487);
    }

    public native void getActivityList();

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    @RequiresApi(api = 19)
    public native void onCreate(Bundle bundle);

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    public native void onDestroy();

    /**
     * Takes an Intent and returns a String-to-String map; all of the work happens in native code.
     */
    private native HashMap<String, String> parserIntentForScheme(Intent intent);
}
