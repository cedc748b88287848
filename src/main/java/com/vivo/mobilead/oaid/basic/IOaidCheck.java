/*
 * Binder client for a remote service that reports an OAID string and whether OAID is supported.
 * Stub.asInterface yields either an in-process IOaidCheck or a Proxy2 wrapping the IBinder. The
 * proxy sends getOAID as transaction code 1 and isSupport as code 3, each preceded by an interface
 * token from StringDecoderA. When transact reports the call unhandled and sDefaultImpl is set, the
 * proxy delegates to it instead of reading the reply. Each call obtains and recycles its own pair
 * of Parcels, so proxies share no state beyond sDefaultImpl.
 */
package com.vivo.mobilead.oaid.basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.StringDecoderA;

public interface IOaidCheck extends IInterface{

    abstract class Stub extends Binder implements IOaidCheck{
        public static IOaidCheck getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }

        /**
         * A non-null local interface that is not an IOaidCheck is ignored and wrapped in a Proxy2,
         * just like a remote binder.
         */
        public static IOaidCheck asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(StringDecoderA.decode(new byte[]{}, 22));
                return (IOaidCheck)(iInterface != null && iInterface instanceof IOaidCheck ? (IOaidCheck)iInterface : new IOaidCheck.Stub.Proxy2(obj));
            }
        }

        public static class Proxy2 implements IOaidCheck{
            /**
             * Static, so a single fallback serves every Proxy2 of this interface.
             */
            public static IOaidCheck sDefaultImpl;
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
                    _data.writeInterfaceToken(StringDecoderA.decode(new byte[]{}, 47));
                    // Transaction codes must line up with the remote dispatcher. Code 1 here is
                    // getOAID, while isSupport uses 3.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    // 远程调用未处理时回退到默认实现
                    if (!_status && IOaidCheck.Stub.getDefaultImpl() != null) {
                        _result = IOaidCheck.Stub.getDefaultImpl().getOAID();
                    } else {
                        _reply.readException();
                        _result = _reply.readString();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;

                try {
                    _data.writeInterfaceToken(StringDecoderA.decode(new byte[]{
                            105, 79, 101, 75, 112, 78, 54, 114, 119, 117,
                            121, 73, 55, 90, 118, 121, 107, 102, 83, 100,
                            43, 89, 114, 118, 110, 101, 117, 67, 52, 89,
                            83, 113, 52, 54, 102, 67, 116, 78, 50, 43,
                            50, 55, 76, 87, 110, 47, 71, 70, 52, 74,
                            76, 48, 108, 102, 97, 84, 10},235));
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if (!_status && IOaidCheck.Stub.getDefaultImpl() != null) {
                        _result = IOaidCheck.Stub.getDefaultImpl().isSupport();
                    } else {
                        _reply.readException();
                        // The flag travels as an int: any nonzero value, such as 1 or -1, becomes
                        // true, and 0 becomes false.
                        _result = 0 != _reply.readInt();
                    }
                } finally {
                    // Recycled in finally so the Parcels go back to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }





    String getOAID() throws RemoteException;
    boolean isSupport() throws RemoteException;
}
