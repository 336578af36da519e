package unnamed;

/**
 * What a screen ends with: a result code and the value it goes with.
 */
public final class CodedResult<T> {
    public final int code;
    public final T value;

    public CodedResult(int code, T value) {
        this.code = code;
        this.value = value;
    }
}
