/*
 * Binder client for a remote service that answers whether OAID is available and returns the OAID
 * string. Stub.asInterface returns a local IOaidSupport for same-process binders and otherwise
 * wraps the binder in Proxy2. Proxy2 sends isSupported as transaction code 2 and getOaid as code
 * 1, each after an interface token. It delegates to the static sDefaultImpl when transact returns
 * false and a default is present.
 */
package com.vivo.mobilead.oaid.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.StringDecoderA;
import app.crypto.StringDecoderB;

/**
 * 通过 Binder 查询 OAID 及设备是否支持的接口
 */
public interface IOaidSupport extends IInterface {

    abstract class Stub extends Binder implements IOaidSupport {

        public static IOaidSupport getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static IOaidSupport asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // The instanceof check keeps a same-process binder of another interface from being
                // cast; such a binder gets a Proxy2 instead.
                IInterface iInterface = obj.queryLocalInterface(StringDecoderB.decode(new byte[]{}, 190));
                return (IOaidSupport) (iInterface != null && iInterface instanceof IOaidSupport ? (IOaidSupport) iInterface : new Proxy2(obj));
            }
        }

        public static class Proxy2 implements IOaidSupport {
            /**
             * Shared fallback for all Proxy2 instances. When null, an unhandled transaction falls
             * through to reading the reply.
             */
            public static IOaidSupport sDefaultImpl;
            private IBinder mRemote;

            public Proxy2(IBinder obj) {
                this.mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(StringDecoderA.decode(new byte[]{
                            76, 107, 69, 115, 65, 110, 99, 89, 102, 66,
                            86, 109, 83, 67, 100, 88, 77, 108, 119, 52,
                            88, 83, 116, 67, 73, 85, 82, 113, 67, 50,
                            73, 71, 97, 107, 81, 76, 101, 120, 53, 119,
                            78, 70, 69, 110, 84, 105, 49, 73, 65, 87,
                            85, 65, 98, 104, 112, 122, 70, 88, 119, 90,
                            97, 122, 104, 100, 76, 49, 107, 119, 85, 122,
                            89, 61, 10}, 77));
                    // Code 2 is isSupported and getOaid below uses 1. The wire codes are fixed
                    // here, so reordering the methods does not change them.
                    boolean _status = this.mRemote.transact(2, _data, _reply, 0);
                    // 远程调用未处理时回退到默认实现
                    if (!_status && IOaidSupport.Stub.getDefaultImpl() != null) {
                        // Returning inside try still reaches finally, so both Parcels are recycled
                        // on the fallback path.
                        return IOaidSupport.Stub.getDefaultImpl().isSupported();
                    } else {
                        _reply.readException();
                        // A nonzero int means supported: a reply of 1 gives true and 0 gives
                        // false.
                        _result = 0 != _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result = null;
                try {
                    _data.writeInterfaceToken(StringDecoderB.decode(new byte[]{}, 247));
                    // Code 1 requests the OAID string. readException must consume the reply header
                    // before readString.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    if (!_status && IOaidSupport.Stub.getDefaultImpl() != null) {
                        return IOaidSupport.Stub.getDefaultImpl().getOaid();
                    } else {
                        _reply.readException();
                        _result = _reply.readString();
                    }
                } finally {
                    // Recycling in finally returns the Parcels even when transact or readException
                    // throws a RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    boolean isSupported() throws RemoteException;

    String getOaid() throws RemoteException;
}
