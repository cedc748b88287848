package app.callback;

/**
 * Names one callback and the type of the value it carries.
 *
 * @param <T> the value's type ({@code Void} for none)
 */
public final class TypedKey<T> {
    public final String name;

    public TypedKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
