package app.model;

/**
 * A size: a plain number of pixels, or a percentage of one of the two reference sizes that
 * {@link #resolve} is given ("50%" of the first, "50%h" of the second).
 */
public class IntValue {

    /**
     * How a size is measured; a relative one changes with its reference sizes.
     */
    public enum Type {
        ABSOLUTE(false), RELATIVE_FIRST(true), RELATIVE_SECOND(true);

        private final boolean dynamic;

        Type(boolean dynamic) {
            this.dynamic = dynamic;
        }

        public boolean isDynamic() {
            return dynamic;
        }
    }

    public final float number;
    public final Type type;

    public IntValue(int value) {
        this(value, Type.ABSOLUTE);
    }

    public IntValue(float number, Type type) {
        this.number = number;
        this.type = type;
    }

    /**
     * Reads "12", "12.5", "50%" or "50%h"; anything else gives null.
     */
    public static IntValue parse(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        Type type = Type.ABSOLUTE;
        if (s.endsWith("%h")) {
            type = Type.RELATIVE_SECOND;
            s = s.substring(0, s.length() - 2);
        } else if (s.endsWith("%")) {
            type = Type.RELATIVE_FIRST;
            s = s.substring(0, s.length() - 1);
        }
        try {
            return new IntValue(Float.parseFloat(s), type);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The number as it was written, without its unit.
     */
    public int getValue() {
        return (int) number;
    }

    /**
     * The size in pixels against the two reference sizes.
     */
    public int resolve(int zeroDegree, int oneDegree) {
        switch (type) {
            case RELATIVE_FIRST:
                return Math.round(number * zeroDegree / 100f);
            case RELATIVE_SECOND:
                return Math.round(number * oneDegree / 100f);
            default:
                return (int) number;
        }
    }

    public Type getType() {
        return type;
    }
}
