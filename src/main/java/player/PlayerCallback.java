package player;

/**
 * How a video fills its view: kept whole at its aspect ratio (DEFAULT), filling the width
 * (CROP), or scaled to cover the view around its centre (CENTER_CROP).
 */
public enum PlayerCallback {
    DEFAULT, CROP, CENTER_CROP
}
