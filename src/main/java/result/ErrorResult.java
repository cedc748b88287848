package result;

/**
 * The outcome of an ad action: code 0 with its value, or an error code with its message.
 */
public class ErrorResult<T> {

    public final int code;
    public final T value;

    public ErrorResult(int code, T value) {
        this.code = code;
        this.value = value;
    }
}
