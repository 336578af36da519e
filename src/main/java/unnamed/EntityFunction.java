package unnamed;

/** A function of one value. */
public interface EntityFunction {
    Object apply(Object input);
}
