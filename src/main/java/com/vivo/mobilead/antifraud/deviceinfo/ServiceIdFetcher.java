/*
 * Binds to a fixed service component and reads an identifier through a raw binder transaction.
 * fetchId starts the bind, then blocks on a one-slot queue until the connection callback puts the
 * binder there. For that reason it must not run on the thread that delivers onServiceConnected, or
 * it would wait forever. It then sends transaction code 3 with an interface token and reads one
 * string from the reply, and any failure leaves the result empty.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public final class ServiceIdFetcher extends IdFetcher {
    private Context context;
    /**
     * With capacity 1, a second put blocks the callback until take removes the first binder.
     */
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                binders.put(binder);
            } catch (Exception e) {
            }

        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    public ServiceIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        Intent intent = new Intent();
        intent.setAction(StringDecoderB.decode(new byte[]{}, 30));
        intent.setComponent(new ComponentName(StringDecryptor.decode(new byte[]{}, 3),
                StringDecoderB.decode(new byte[]{}, 21)));
        String result = "";
        if (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks until the connection callback hands over the binder.
                IBinder binder = this.binders.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoderB.decode(new byte[]{}, 107));
                    // Flags 0 make this a synchronous call; readException rethrows an exception
                    // written by the service, which jumps past the unbind below.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    this.context.unbindService(this.connection);
                } catch (Throwable e) {

                }
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
            }
        }
        return result;

    }
}
