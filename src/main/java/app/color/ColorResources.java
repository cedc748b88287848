package app.color;

import playback.ResourceLoader;

/**
 * Resolves a colour given by resource name ("accent" or "@color/accent") through the host's
 * resources; an unknown name gives 0. The callback runs on the caller's thread.
 */
public final class ColorResources {

    public interface ColorCallback {
        void onColor(int color);
    }

    private ColorResources() {
    }

    public static void resolve(ResourceLoader loader, String name, ColorCallback callback) {
        String plain = name.startsWith("@color/") ? name.substring(7) : name;
        int id = loader.getIdentifier(plain, "color");
        callback.onColor(id == 0 ? 0 : loader.getContext().getResources().getColor(id, null));
    }
}
