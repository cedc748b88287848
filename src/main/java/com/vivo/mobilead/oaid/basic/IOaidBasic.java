/*
 * Defines a Binder client that fetches an OAID string from a remote service. Stub.asInterface
 * turns an IBinder into either an in-process IOaidBasic or a Proxy2, and Proxy2 sends getOAID as
 * transaction code 1. Proxy2 falls back to the shared static sDefaultImpl when the remote side
 * reports the transaction unhandled.
 */
package com.vivo.mobilead.oaid.basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.StringDecoderA;
import app.crypto.StringDecoderB;

/**
 * 通过 Binder 查询 OAID 的接口
 */
public  interface  IOaidBasic extends IInterface{
    abstract class  Stub extends Binder implements IOaidBasic{
        public static IOaidBasic getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }

        /**
         * A null binder gives null. A local object is reused only when it is an IOaidBasic;
         * otherwise every call goes through a new Proxy2.
         */
        public static IOaidBasic asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(StringDecoderB.decode(new byte[]{}, 22));
                return (IOaidBasic)(iInterface != null && iInterface instanceof IOaidBasic ? (IOaidBasic)iInterface : new IOaidBasic.Stub.Proxy2(obj));
            }
        }

        public static class Proxy2 implements IOaidBasic{
            /**
             * Shared by all proxies of this interface, and consulted only when transact returns
             * false.
             */
            public static IOaidBasic sDefaultImpl;
            private IBinder mRemote;

            public Proxy2(IBinder obj) {
                this.mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result = null;

                try {
                    _data.writeInterfaceToken(StringDecoderA.decode(new byte[]{}, 118));
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    // 远程调用未处理时回退到默认实现
                    if (!_status && IOaidBasic.Stub.getDefaultImpl() != null) {
                        _result = IOaidBasic.Stub.getDefaultImpl().getOAID();
                    } else {
                        // Rethrows any exception the remote side wrote into the reply, before the
                        // result string is read.
                        _reply.readException();
                        _result = _reply.readString();
                    }
                } finally {
                    // Runs even when transact throws, so both pooled Parcels are returned.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
    String getOAID() throws RemoteException;
}
