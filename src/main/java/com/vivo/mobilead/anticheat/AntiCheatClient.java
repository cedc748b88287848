/*
 * Binds to a remote anti-cheat service over AIDL and registers a callback with it. When the
 * service calls back with a JSON payload, the session key, device token, session id and check time
 * are stored in AntiCheatPrefs and the binding is released. bind() starts the flow,
 * onServiceConnected registers the callback, and encryptCallBack saves the results and unbinds.
 * The bound flag, shared by all three paths, stops a second bind while one is live and stops
 * unbind from calling unbindService twice.
 */
package com.vivo.mobilead.anticheat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.safecenter.anticheat.IAntiCheat;
import com.vivo.safecenter.anticheat.IEncryptCallback;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONObject;

/**
 * 反作弊客户端封装类
 * <p>
 * 负责管理与反作弊服务的 AIDL 通信流程，支持连接绑定和获取加密数据
 * </p>
 *
 */
public class AntiCheatClient {
    /** AIDL 服务接口 */
    private IAntiCheat service = null;
    /** 防止重复绑定标志 */
    private volatile boolean bound = false;
    /** 应用上下文 */
    private Context context;

    /**
     * 构造方法
     *
     * @param ctx 上下文，将自动转换为 ApplicationContext
     */
    public AntiCheatClient(Context ctx) {
        // A null context leaves the field null, which turns bind() into a no-op.
        if (ctx != null) {
            this.context = ctx.getApplicationContext();
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // The callback is registered right after connecting so the service can deliver its
                // result; any failure here, including a remote exception, drops the proxy and
                // unbinds, so no parameters are stored.
                service = IAntiCheat.AntiCheatStub.asInterface(binder);
                service.registerCallback(callback);
            } catch (Throwable e) {
                service = null;
                unbind();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both fields lets a later bind() on this client start over.
            service = null;
            bound = false;
        }
    };

    /**
     * Runs when the service reports; data must be valid JSON or the JSONObject constructor throws
     * and nothing is stored. The integer session id is saved as text, so 7 becomes "7".
     */
    private IEncryptCallback.EncryptCallbackStub callback = new IEncryptCallback.EncryptCallbackStub() {
        @Override
        public void encryptCallBack(int sessionId, String data) {
            try {
                // 解析返回的 JSON 数据
                JSONObject obj = new JSONObject(data);
                // 保存 sessionKey
                AntiCheatPrefs.getInstance().setSessionKey(JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 243), obj));
                // 保存 deviceToken
                AntiCheatPrefs.getInstance().setDeviceToken(JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 162), obj));
                // 记录检查时间戳
                AntiCheatPrefs.getInstance().markChecked();
                // 保存回调返回的编号
                AntiCheatPrefs.getInstance().setSessionId(sessionId + "");
                // 断开连接释放资源
                unbind();
            } catch (Throwable e) {
                // A parse or storage failure still releases the binding.
                unbind();
            }
        }
    };

    /**
     * 绑定反作弊服务
     * <p>
     * 如果已绑定或没有上下文则直接返回
     * </p>
     */
    public void bind() {
        if (bound || context == null) return;
        try {
            // The flag is raised before bindService so that the unbind in the callback paths finds
            // it set and actually disconnects.
            bound = true;
            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decryptString(new byte[]{}, 193));
            intent.setPackage(StringDecoderB.decryptString(new byte[]{}, 215));
            // BIND_AUTO_CREATE starts the service if it is not already running.
            boolean ret = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            // Even when the bind is refused, the check time is recorded so isCheckDue stays false
            // for the interval, and a fixed session id is stored in place of a real one.
            if (!ret) {
                // 绑定失败时记录检查时间和结果
                AntiCheatPrefs.getInstance().markChecked();
                AntiCheatPrefs.getInstance().setSessionId(StringDecryptor.decryptString(new byte[]{}, 208));
            }
        } catch (SecurityException se) {
            // Resetting the flag lets a later bind() try again after the system rejects the
            // binding.
            bound = false;
            return;
        }
    }

    /**
     * 解绑反作弊服务
     */
    public void unbind() {
        // unbindService throws if the connection is not registered; the flag is cleared in either
        // case.
        try {
            if (bound) {
                context.unbindService(connection);
                bound = false;
            }
        } catch (Throwable e) {
            bound = false;
        }
    }
}
