package com.vivo.mobilead.anticheat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.safecenter.anticheat.IAntiCheat;
import com.vivo.safecenter.anticheat.IEncryptCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import crypto.StringDecoderB;

@RunWith(RobolectricTestRunner.class)
public class AntiCheatClientTest {

    /**
     * When a check is due, the anti-cheat service is bound and its answer becomes the stored token;
     * asked before the SDK has its context, the request binds nothing and doesn't fail.
     */
    @Test
    public void dueCheckBindsServiceAndStoresToken() {
        Application app = RuntimeEnvironment.getApplication();
        GalbeTecHelper.from().setContext(null);
        AntiCheatPrefs.getInstance().requestParams();
        GalbeTecHelper.from().setContext(app);
        // The system service stand-in: answers the registered callback at once.
        IAntiCheat.AntiCheatStub service = new IAntiCheat.AntiCheatStub() {
            {
                attachInterface(this, StringDecoderB.decryptString(new byte[]{}, 184));
            }

            @Override
            public void registerCallback(IEncryptCallback callback) throws RemoteException {
                callback.encryptCallBack(9, "{\"\": \"token-1\"}");
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // The service's action and package are hidden strings (blanked here).
        Intent intent = new Intent().setAction("").setPackage("");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.vivo.safecenter", "AntiCheatService"), service);

        AntiCheatPrefs prefs = AntiCheatPrefs.getInstance();
        prefs.requestParamsIfDue();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("token-1", prefs.getDeviceToken());
        assertEquals("token-1", prefs.getSessionKey());
        assertEquals("9", prefs.getSessionId());
        assertFalse(prefs.isCheckDue());
    }
}
