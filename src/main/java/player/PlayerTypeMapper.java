package player;

/**
 * The code a player type is reported under.
 */
public final class PlayerTypeMapper {

    private PlayerTypeMapper() {
    }

    public static int map(PlayerType type) {
        return type == null ? -1 : type.getCode();
    }
}
