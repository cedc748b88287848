/*
 * Stand-in for the connection factory of the ad SDK's internal "ic" library, which the project
 * doesn't hold. It opens the URL's own connection, through the proxy when one is given.
 */
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/** Opens the download library's connections. */
public final class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    private ConnectionFactory() {
    }

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    /** Opens {@code url}; {@code mode} (the caller's probe mode) needs nothing different here. */
    public URLConnection createConnection(URL url, Proxy proxy, int mode) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
