/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

/** Gives each attribute name of the templates its int id. */
public class StringLoader {
    private final Map<String, Integer> ids = new HashMap<>();

    /** The name's id; a name not seen before gets a new one unless {@code existingOnly}, else 0. */
    public int getStringId(String name, boolean existingOnly) {
        Integer id = ids.get(name);
        if (id == null) {
            if (existingOnly) {
                return 0;
            }
            id = name.hashCode();
            ids.put(name, id);
        }
        return id;
    }
}
