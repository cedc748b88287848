package com.vivo.safecenter.anticheat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAntiCheatTest {

    /** The client registers its callback through the service proxy; the service answers through the callback proxy. */
    @Test
    public void registerCallbackAndAnswerRoundTrip() throws Exception {
        final int[] code = new int[1];
        final String[] result = new String[1];
        IEncryptCallback.EncryptCallbackStub callback = new IEncryptCallback.EncryptCallbackStub() {
            @Override
            public void encryptCallBack(int c, String r) {
                code[0] = c;
                result[0] = r;
            }
        };
        // Stands for the system service: reads the callback and answers through its proxy.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int c, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("");
                IBinder cb = data.readStrongBinder();
                try {
                    new IEncryptCallback.EncryptCallbackStub.EncryptCallbackProxy(cb).encryptCallBack(7, "{\"k\":1}");
                } catch (android.os.RemoteException e) {
                    throw new IllegalStateException(e);
                }
                reply.writeNoException();
                return c == 1;
            }
        };

        IAntiCheat antiCheat = IAntiCheat.AntiCheatStub.asInterface(service);
        assertTrue(antiCheat instanceof IAntiCheat.AntiCheatStub.AntiCheatProxy);
        antiCheat.registerCallback(callback);

        assertEquals(7, code[0]);
        assertEquals("{\"k\":1}", result[0]);
    }
}
