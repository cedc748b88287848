/*
 * Implements MissOrderEventHandler so the SDK can pass a raw list of orders to the native process
 * method; the AccountManager from the constructor is kept in a final field.
 */
package ad.account;

import android.support.util.INkIH9jk;

import com.vivo.unionsdk.open.MissOrderEventHandler;

import java.util.List;

public class MissOrderHandler implements MissOrderEventHandler {

    public final AccountManager manager;

    static {
        INkIH9jk.classes2Init0(123);
    }

    public MissOrderHandler(AccountManager am) {
        manager = am;
    }

    @Override
    public native void process(List orders);
}
