/*
 * Binds to a service named by decoded package and class strings, waits for its binder, and makes
 * one raw Binder transaction to read a string back. The ServiceConnection hands the binder to
 * readId through a one-slot blocking queue. readId must therefore run on a thread other than the
 * one delivering onServiceConnected, by default the main thread, or it waits forever.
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

public final class ServiceBinderIdSource extends IdFetcher {
    /**
     * Capacity one: a second onServiceConnected before readId takes the first binder blocks in
     * put.
     */
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                binders.put(binder);
            } catch (InterruptedException ignored) {}
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {}
    };

    private final Context context;

    public ServiceBinderIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoderB.decode(new byte[]{}, 109),
                StringDecryptor.decryptString(new byte[]{}, 249));
        intent.setAction(StringDecoderB.decode(new byte[]{}, 246));
        String packageName = context.getPackageName();
        intent.putExtra(StringDecoderB.decode(new byte[]{}, 74), packageName);
        // A false result means no binding was made, so nothing is unbound and an empty string is
        // returned.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // take waits with no time limit until onServiceConnected supplies a binder; an
                // interrupt lands in the outer catch and yields an empty string.
                IBinder binder = binders.take();

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id;
                try {
                    data.writeInterfaceToken(StringDecoderB.decode(new byte[]{}, 127));
                    binder.transact(3, data, reply, 0);
                    // readException rethrows any exception the service wrote into the reply before
                    // the string is read, sending control to the catch below.
                    reply.readException();
                    id = reply.readString();
                } catch (Throwable t) {
                    data.recycle();
                    reply.recycle();
                    context.unbindService(connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                context.unbindService(connection);
                return id;
            } catch (Exception e) { }
        }

        return "";
    }
}
