/*
 * Binder client interface whose proxy asks a remote service whether OAID is supported and for the
 * OAID string. Stub.asInterface picks an in-process implementation when the binder has one, and
 * otherwise wraps the binder in Proxy2. Proxy2 maps isSupport to transaction code 1 and getOAID to
 * code 3, writing a token produced by StringDecoderB first. It hands the call to the static
 * sDefaultImpl when the remote side does not handle it.
 */
package com.vivo.mobilead.oaid.service;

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
public interface IOaidService extends IInterface {

    abstract class Stub extends Binder implements IOaidService {


        public static IOaidService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        /**
         * Null in, null out. Otherwise the local lookup keyed by the decoded descriptor decides
         * between direct use and a proxy.
         */
        public static IOaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(StringDecoderA.decode(new byte[]{}, 214));
                return (IOaidService) (iInterface != null && iInterface instanceof IOaidService ? (IOaidService) iInterface : new Proxy2(obj));
            }
        }

        public static class Proxy2 implements IOaidService {
            /**
             * Static, so one fallback serves every Proxy2 of this interface; when null, an
             * unhandled call falls through to reading the reply.
             */
            public static IOaidService sDefaultImpl;
            private IBinder mRemote;

            public Proxy2(IBinder obj) {
                this.mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(StringDecoderB.decode(new byte[]{
                            -120, -25, -118, -92, -59, -74, -61, -80, -98, -13,
                            -128, -31, -49, -100, -23, -103, -23, -123, -32, -115,
                            -24, -122, -14, -109, -31, -104, -36, -107, -47, -1,
                            -74, -14, -101, -1, -66, -41, -77, -33, -106, -8,
                            -116, -23, -101, -3, -100, -1, -102}, 235));
                    // Code 1 means isSupport here, whereas IOaidCheck uses 1 for getOAID, so codes
                    // cannot be copied between these interfaces.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    // 远程调用未处理时回退到默认实现
                    if (!_status && IOaidService.Stub.getDefaultImpl() != null) {
                        // Returning from inside try still runs the finally block, so the Parcels
                        // are recycled on the fallback path too.
                        return IOaidService.Stub.getDefaultImpl().isSupport();
                    } else {
                        _reply.readException();
                        // A reply int of 0 yields false; any other value yields true.
                        _result = 0 != _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result = null;
                try {
                    _data.writeInterfaceToken(StringDecoderB.decode(new byte[]{}, 235));
                    // Code 3 requests the OAID. The reply carries the exception header read by
                    // readException, followed by the string.
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if (!_status && IOaidService.Stub.getDefaultImpl() != null) {
                        return IOaidService.Stub.getDefaultImpl().getOAID();
                    } else {
                        _reply.readException();
                        _result = _reply.readString();
                    }
                } finally {
                    // Recycling in finally returns the Parcels even when transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;
}
