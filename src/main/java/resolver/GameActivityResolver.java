package resolver;

import text.StringResolver;

/** Tells which activity class is the game's, for an ad unit id, as the app's manifest names it. */
public class GameActivityResolver {
    private static final GameActivityResolver INSTANCE = new GameActivityResolver();

    public static GameActivityResolver getInstance() {
        return INSTANCE;
    }

    /** The game activity's class name for {@code adUnitId}, or "" if the manifest names none. */
    public String resolveActivity(String adUnitId) {
        return StringResolver.instance().resolve(adUnitId);
    }
}
