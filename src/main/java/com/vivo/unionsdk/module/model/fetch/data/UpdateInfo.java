package com.vivo.unionsdk.module.model.fetch.data;

import com.vivo.unionsdk.network.LoadResult;

/**
 * The update server's offer of a client plugin.
 */
public class UpdateInfo extends LoadResult {
    public boolean hasUpdate;
    public String name;
    public String md5;
    public int versionCode;
    public String url;
    public String description;
}
