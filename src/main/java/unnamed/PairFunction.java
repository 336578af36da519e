package unnamed;

/** A function of two values. */
public interface PairFunction {
    Object apply(Object first, Object second);
}
