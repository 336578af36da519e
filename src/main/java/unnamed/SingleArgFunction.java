package unnamed;

/**
 * A callback of one argument, such as the handler of a failed request.
 */
public interface SingleArgFunction {
    Object call(Object value);
}
