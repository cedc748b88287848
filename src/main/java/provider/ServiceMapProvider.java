package provider;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of service implementations: for each service interface, its implementations by index. */
public interface ServiceMapProvider {
    HashMap<Class, SparseArray<Object>> O0O0ooOO();
}
