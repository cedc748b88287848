/*
 * Lists player kinds, each carrying a fixed integer code that getCode returns.
 */
package player;

public enum PlayerType {
    ONLINE_PLAYER(3),
    REFACTOR_PLAYER(2),
    OLD_PLAYER(0),
    OLD_PLAYER_EXP(1);

    public final int code;

    PlayerType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
