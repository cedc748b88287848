/*
 * Declares the remote download-task operations and the Binder plumbing that carries them across
 * processes. Callers turn an IBinder into this interface through Stub.asInterface. It hands back
 * the local object when the binder lives in the same process, and otherwise wraps the binder in
 * Proxy2. Each Proxy2 method writes the interface token and its arguments into a Parcel, makes a
 * blocking transact call with its own fixed code, then reads an exception marker and the result
 * from the reply. When transact returns false and a static default implementation has been set,
 * the call goes to that implementation instead.
 */
package app.download.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 下载服务 IPC 远程接口
 */
public interface IDownloadService extends IInterface {

    /**
     * Both sides must agree on the transaction codes Proxy2 uses: getTaskCode 1, getTaskState 2,
     * getTaskInfo 6, updateTaskStatus 10, pauseTask 15, cancelTask 16, updateTask 17, together
     * with the descriptor string written as the token.
     */
    int getTaskCode(String taskId) throws RemoteException;
    int getTaskState(String taskId) throws RemoteException;
    TaskInfo getTaskInfo(String taskId) throws RemoteException;
    int updateTaskStatus(String taskId, int status) throws RemoteException;
    boolean updateTask(TaskInfo taskInfo, boolean append) throws RemoteException;
    boolean pauseTask(TaskInfo taskInfo) throws RemoteException;
    boolean cancelTask(TaskInfo taskInfo) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadService {

        /**
         * Returns null for a null binder. queryLocalInterface yields an object only when the
         * binder was registered locally under the same descriptor, and the instanceof check guards
         * the cast. Any other binder gets a new proxy on every call.
         */
        public static IDownloadService asInterface(IBinder binder) {
            if (binder == null) return null;
            android.os.IInterface iface = binder.queryLocalInterface("com.qq.e.comm.plugin.apkmanager.IDownloadService");
            if (iface != null && iface instanceof IDownloadService) {
                return (IDownloadService) iface;
            }
            return new Proxy2(binder);
        }

        /**
         * The shared fallback that every proxy method consults; it is whatever is stored in
         * Proxy2.defaultImpl and may be null.
         */
        public static IDownloadService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        /**
         * Client-side marshaller that keeps no state besides the wrapped binder, so every call on
         * one proxy goes to the same remote object.
         */
        public static class Proxy2 implements IDownloadService {

            public IBinder remote;
            /**
             * Static, so one fallback serves all proxies, and it is consulted only when transact
             * reports failure.
             */
            public static IDownloadService defaultImpl;

            public Proxy2(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public TaskInfo getTaskInfo(String taskId) throws RemoteException {
                // Both parcels come from the system pool and are recycled in finally, also when
                // transact or readException throws, so they must not be touched after the method
                // returns.
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain(); TaskInfo result;
                try {
                    // The token has to be written before any argument, because the receiving side
                    // checks it against its descriptor before reading the rest.
                    data.writeInterfaceToken("com.qq.e.comm.plugin.apkmanager.IDownloadService");
                    data.writeString(taskId);
                    // Flag 0 makes transact wait for the reply. A false return switches to the
                    // default implementation only if one exists; otherwise the reply is parsed as
                    // usual, and readException rethrows any exception the remote side wrote before
                    // the result is read.
                    if (!remote.transact(6, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().getTaskInfo(taskId);
                    } else { reply.readException(); result = reply.readInt() != 0 ? TaskInfo.CREATOR.createFromParcel(reply) : null; }
                } finally { reply.recycle(); data.recycle(); }
                // For getTaskInfo, the reply holds a flag int: nonzero means a TaskInfo follows
                // and is rebuilt through TaskInfo.CREATOR, while 0 gives null.
                return result;
            }

            @Override
            public int getTaskCode(String taskId) throws RemoteException {
                // Same pattern as getTaskInfo but with code 1; after the exception marker, the
                // reply carries a plain int.
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain(); int result;
                try {
                    data.writeInterfaceToken("com.qq.e.comm.plugin.apkmanager.IDownloadService");
                    data.writeString(taskId);
                    if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().getTaskCode(taskId);
                    } else { reply.readException(); result = reply.readInt(); }
                } finally { reply.recycle(); data.recycle(); }
                return result;
            }

            @Override
            public int getTaskState(String taskId) throws RemoteException {
                // Code 2; otherwise identical to getTaskCode, so the two differ only by the code
                // the receiver switches on.
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain(); int result;
                try {
                    data.writeInterfaceToken("com.qq.e.comm.plugin.apkmanager.IDownloadService");
                    data.writeString(taskId);
                    if (!remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().getTaskState(taskId);
                    } else { reply.readException(); result = reply.readInt(); }
                } finally { reply.recycle(); data.recycle(); }
                return result;
            }

            @Override
            public int updateTaskStatus(String taskId, int status) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain(); int result;
                try {
                    data.writeInterfaceToken("com.qq.e.comm.plugin.apkmanager.IDownloadService");
                    // The arguments go on the wire as taskId then status, and the receiver must
                    // read them in that same order.
                    data.writeString(taskId); data.writeInt(status);
                    if (!remote.transact(10, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().updateTaskStatus(taskId, status);
                    } else { reply.readException(); result = reply.readInt(); }
                } finally { reply.recycle(); data.recycle(); }
                return result;
            }

            @Override
            public boolean updateTask(TaskInfo taskInfo, boolean append) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain(); boolean result;
                try {
                    data.writeInterfaceToken("com.qq.e.comm.plugin.apkmanager.IDownloadService");
                    // A nullable TaskInfo is written as a flag int: 1 followed by its fields, or
                    // just 0, so a null argument arrives on the remote side as null.
                    if (taskInfo != null) { data.writeInt(1); taskInfo.writeToParcel(data, 0); } else { data.writeInt(0); }
                    // Booleans travel as ints, true as 1 and false as 0; the reply int is turned
                    // back into a boolean by testing for nonzero.
                    data.writeInt(append ? 1 : 0);
                    if (!remote.transact(17, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().updateTask(taskInfo, append);
                    } else { reply.readException(); result = reply.readInt() != 0; }
                } finally { reply.recycle(); data.recycle(); }
                return result;
            }

            @Override
            public boolean pauseTask(TaskInfo taskInfo) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain(); boolean result;
                try {
                    data.writeInterfaceToken("com.qq.e.comm.plugin.apkmanager.IDownloadService");
                    // Code 15, with the same null-flag encoding as updateTask but without the
                    // append flag.
                    if (taskInfo != null) { data.writeInt(1); taskInfo.writeToParcel(data, 0); } else { data.writeInt(0); }
                    if (!remote.transact(15, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().pauseTask(taskInfo);
                    } else { reply.readException(); result = reply.readInt() != 0; }
                } finally { reply.recycle(); data.recycle(); }
                return result;
            }

            @Override
            public boolean cancelTask(TaskInfo taskInfo) throws RemoteException {
                Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain(); boolean result;
                try {
                    data.writeInterfaceToken("com.qq.e.comm.plugin.apkmanager.IDownloadService");
                    // Code 16. Apart from the code, the marshalling is identical to pauseTask, so
                    // swapping the two codes would silently swap the operations.
                    if (taskInfo != null) { data.writeInt(1); taskInfo.writeToParcel(data, 0); } else { data.writeInt(0); }
                    if (!remote.transact(16, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().cancelTask(taskInfo);
                    } else { reply.readException(); result = reply.readInt() != 0; }
                } finally { reply.recycle(); data.recycle(); }
                return result;
            }
        }
    }
}
