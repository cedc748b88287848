package app.image;

import java.io.File;

import app.config.AppConfig;

/**
 * Where downloaded plugin files are kept: the "plugins" folder of the app's files.
 */
public class PluginFiles {

    public static File getFile(String name) {
        File dir = new File(AppConfig.getInstance().getStorageDir(), "plugins");
        dir.mkdirs();
        return new File(dir, name);
    }
}
