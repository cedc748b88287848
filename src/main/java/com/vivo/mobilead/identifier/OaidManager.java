/*
 * Obtains and caches the oaid and vaid identifier strings and a support status through one lazily
 * created shared instance. On devices whose manufacturer passes isSupportedManufacturer, the
 * getters read the values from StatsReporter queries. On other devices, requestIdentifiers makes a
 * single attempt through BrandIdReader, the MdidSdkHelper listener and IdentifierRegistrar, and
 * each of these writes into the same oaid and vaid fields. Every lookup passes on the stored
 * context, so setContext should run before the getters; until then the context is null.
 */
package com.vivo.mobilead.identifier;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.deviceid.brand.BrandIdReader;
import com.vivo.mobilead.provider.StatsReporter;
import com.vivo.mobilead.device.IdentifierCallback;
import com.vivo.mobilead.device.IdentifierRegistrar;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import crypto.StringDecoder;
import crypto.TextDecoder;

public class OaidManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile OaidManager instance;
    private Context context;
    private String oaid;
    /**
     * -1 means not read yet; getSupportStatus replaces it with 1, 0 or 2 from readSupportStatus,
     * and it stays -1 on other manufacturers.
     */
    private int supportStatus = -1;
    private boolean success;
    /**
     * Set before any work in requestIdentifiers, so only one request is ever made per instance,
     * even when that attempt fails or runs on API level 23.
     */
    private volatile boolean requested = false;
    private String vaid;

    private OaidManager() {
    }

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        // Null contexts and contexts without an application context are ignored and the previous
        // one is kept; an accepted context is stored as passed.
        if (!(context == null || context.getApplicationContext() == null)) {
            this.context = context;
        }
    }

    public String getOaid() {
        // A non-empty value is cached; an empty one triggers another lookup on the next call. On
        // the request path requestIdentifiers runs at most once, so later calls return whatever
        // the listener or callback has stored by then.
        if (TextUtils.isEmpty(this.oaid)) {
            if (isSupportedManufacturer()) {
                this.oaid = StatsReporter.getInstance(this.context).queryFirstText();
            } else {
                requestIdentifiers(this.context);
            }
        }
        return this.oaid;
    }

    public String getVaid() {
        // Same pattern as getOaid, except that the IdentifierRegistrar callback only sets oaid, so
        // on the request path vaid comes only from the MdidSdkHelper listener.
        if (TextUtils.isEmpty(this.vaid)) {
            if (isSupportedManufacturer()) {
                this.vaid = StatsReporter.getInstance(this.context).querySecondText();
            } else {
                requestIdentifiers(this.context);
            }
        }
        return this.vaid;
    }

    private static boolean isSupportedManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer never matches.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Matches when the lower-cased manufacturer contains the StringDecoder string or starts
        // with the TextDecoder string.
        return manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 61))
                || manufacturer.toLowerCase().startsWith(TextDecoder.decode(new byte[]{}, 246));
    }

    public void requestIdentifiers(Context context) {
        if (this.requested) {
            return;
        }
        try {
            this.requested = true;
            // On API level 23 nothing is requested, and because requested is already true, later
            // calls do not retry.
            if (Build.VERSION.SDK_INT != 23) {
                if (isBrandMatch()) {
                    try {
                        // Class.forName acts as a presence check: a missing class throws, the
                        // catch swallows it, and oaid is left as it was.
                        Class.forName(StringDecoder.decode(new byte[]{}, 63));
                        this.oaid = BrandIdReader.readOaid(context);
                    } catch (Throwable th) {
                    }
                    // A non-empty oaid from the brand reader ends the request here, which skips
                    // the MdidSdkHelper listener and the registrar.
                    if (!TextUtils.isEmpty(this.oaid)) {
                        return;
                    }
                }
                // If any of these classes is absent, the lookup throws before MdidSdkHelper is
                // touched, and control goes to the log call in the catch.
                try {
                    Class.forName(TextDecoder.decode(new byte[]{}, 101));
                    Class.forName(TextDecoder.decode(new byte[]{}, 129));
                    Class.forName(TextDecoder.decode(new byte[]{}, 108));
                    // A dynamic proxy implements IIdentifierListener so that one handler serves
                    // whichever listener method is called; it returns null for every call.
                    MdidSdkHelper.InitSdk(context, true,
                            (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(),
                                    new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                                        // The listener passes the IdSupplier either alone or as the second argument.
                                        @Override
                                        public Object invoke(Object proxy, Method method, Object[] args) {
                                            if (args != null) {
                                                Object arg = null;
                                                if (args.length == 1) {
                                                    arg = args[0];
                                                } else if (args.length == 2) {
                                                    arg = args[1];
                                                } else {
                                                    // Any other argument count is ignored.
                                                    return null;
                                                }
                                                if (arg != null && (arg instanceof IdSupplier)) {
                                                    // Getter failures are swallowed; if getVAID throws,
                                                    // the oaid just stored stays in place.
                                                    try {
                                                        IdSupplier supplier = (IdSupplier) arg;
                                                        OaidManager.this.oaid = supplier.getOAID();
                                                        OaidManager.this.vaid = supplier.getVAID();
                                                    } catch (Throwable th) {
                                                    }
                                                }
                                            }
                                            return null;
                                        }
                                    }));
                } catch (Throwable th2) {
                    VADLog.e(TextDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 1));
                }
                // Runs whether or not the MdidSdkHelper step succeeded, so the callback can later
                // overwrite an oaid the listener set.
                IdentifierRegistrar.register(context, this.callback);
            }
        } catch (Exception e) {
        }
    }

    /**
     * onSuccess replaces oaid with the delivered data and sets success; onFailure only clears
     * success and keeps any earlier oaid.
     */
    private IdentifierCallback callback = new IdentifierCallback() {
        @Override
        public void onSuccess(String data) {
            OaidManager.this.success = true;
            OaidManager.this.oaid = data;
        }

        @Override
        public void onFailure(Exception e) {
            OaidManager.this.success = false;
        }
    };

    private static boolean isBrandMatch() {
        // Calling equalsIgnoreCase on the constant means a null Build.BRAND simply gives false.
        return StringDecoder.decode(new byte[]{}, 232).equalsIgnoreCase(Build.BRAND);
    }

    /**
     * The two recognised state texts map to 1 and 0; any other text, including null, and any
     * exception map to 2.
     */
    private int readSupportStatus(Context context) {
        try {
            String state = StatsReporter.getInstance(context).queryFourthText();
            if (StringDecoder.decode(new byte[]{}, 255).equals(state)) {
                return 1;
            }
            if (StringDecoder.decode(new byte[]{}, 117).equals(state)) {
                return 0;
            }
            return 2;
        } catch (Exception e) {
            return 2;
        }
    }

    public int getSupportStatus() {
        // Only the first call on a matching manufacturer reads the state, and the result, even 2,
        // is cached from then on; other manufacturers keep getting -1.
        if (this.supportStatus == -1 && isSupportedManufacturer()) {
            this.supportStatus = readSupportStatus(this.context);
        }
        return this.supportStatus;
    }
}
