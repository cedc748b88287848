/*
 * Implements JsonBridge and marks it with @ServiceImpl for the razerdp annotations module; every
 * interface method is native. The one instance field, session, is read through getSession, which
 * is how the nested ResultListener reaches the session from its service.
 */
package app.bridge2;

import android.support.util.INkIH9jk;

import app.config2.AdHost;
import app.config2.AdPayload;
import app.config2.AdResponse;
import app.session.SessionHandle;

import com.razerdp.annotations.modules.ServiceImpl;

import ads.api.JsonBridge;

import org.json.JSONObject;

@ServiceImpl
public class NativeServiceImpl implements JsonBridge {
    /**
     * Public and not final, so it is null until assigned, and getSession can return null.
     */
    public AdSession session;

    @Override
    public native JSONObject getJsonConfig(String arg0,boolean arg1);

    @Override
    public native void sendRequest(SessionHandle keepapp,int timeout,String url,String arg);

    @Override
    public native boolean isReady();
    @Override
    public native void flushQueue();
    @Override
    public native void setStatus(int status,String reason);

    @Override
    public native void reportEvent(int stage,String tag,String tag1);
    @Override
    public native boolean isValid(String tag);
    @Override
    public native int compareValues(String a,String b);

    @Override
    public native boolean isAllowed(boolean enabled1,String tag2,String tag3);

    /**
     * Keeps the service, not the session, so it sees whatever session is assigned when a host
     * result arrives.
     */
    public static class ResultListener implements AdHost.HostCallback {
        public final NativeServiceImpl service;

        static {
            INkIH9jk.classesInit0(230);
        }

        public ResultListener(NativeServiceImpl service) {
            this.service = service;
        }

        @Override public native void onHostResult(AdPayload payload, AdResponse response);
    }

    public static AdSession getSession(NativeServiceImpl service) {
        return service.session;
    }

    static {
        // Runs once at class initialization, which happens before the first instance exists, so
        // before any native method here can be called.
        INkIH9jk.classesInit0(175);
    }

}
