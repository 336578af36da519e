package unnamed;

public final class DefaultValues {
    /**
     * Always 0; it is set in the static block before the holder is created.
     */
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new DefaultValueHolder();
    }
}
