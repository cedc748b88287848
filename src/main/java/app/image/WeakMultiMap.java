/*
 * Maps each key to several weakly held values, so entries do not keep their values alive; every
 * method locks on the instance. get returns strong references to the values still alive, removes
 * cleared references, and drops the key once none are left. put appends without checking for
 * duplicates, and remove deletes by identity.
 */
package app.image;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeakMultiMap<K, V> {

    public Map<K, List<WeakReference<V>>> entries = new HashMap<K, List<WeakReference<V>>>();

    public Collection<V> get(K k) {
        Collection<V> result;
        synchronized (this) {
            List<WeakReference<V>> list = this.entries.get(k);
            if (list == null || list.isEmpty()) {
                // A key with an empty list gets an empty result but is not removed here.
                result = Collections.emptyList();
            } else {
                Iterator<WeakReference<V>> it = list.iterator();
                ArrayList<V> values = new ArrayList<>();
                while (it.hasNext()) {
                    V v = it.next().get();
                    if (v == null) {
                        it.remove();
                    } else {
                        values.add(v);
                    }
                }
                if (values.isEmpty()) {
                    this.entries.remove(k);
                }
                // The result is a new list, so changing it does not change the map.
                result = values;
            }
        }
        return result;
    }

    public void put(K k, V v) {
        synchronized (this) {
            List<WeakReference<V>> list = this.entries.get(k);
            if (list == null) {
                list = new ArrayList<>();
                this.entries.put(k, list);
            }
            // Putting the same value twice stores two references, so get returns it twice.
            list.add(new WeakReference<>(v));
        }
    }

    public void remove(String key, V v) {
        synchronized (this) {
            List<WeakReference<V>> list = this.entries.get(key);
            if (list != null) {
                Iterator<WeakReference<V>> it = list.iterator();
                while (it.hasNext()) {
                    // Values are matched by identity, and every match is removed. A null v matches
                    // the references that were already cleared. An emptied list stays under its
                    // key.
                    if (it.next().get() == v) {
                        it.remove();
                    }
                }
            }
        }
    }
}
