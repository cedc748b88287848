/*
 * Setter-only contract for installing a LoaderListener.
 */
package ads.api;

import ads.callbacks.LoaderListener;

public interface LoadCallbackRegistry {

    void setLoaderListener(LoaderListener callback);
}
