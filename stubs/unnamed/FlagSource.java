/* Stand-in for one of the measurement's flag holders: its flag set, made once; each flag keeps its default, as the
   flag service is not here. */
package unnamed;

public final class FlagSource {
    private static final FlagBuilder BUILDER = new FlagBuilder(ConfigUriProvider.getUri(), false, true);
    public static final FlagSource INSTANCE = new FlagSource();
    private final ValueSupplier flags = SupplierUtils.memoize(new InstanceSupplier(new Flags()));

    public Flags current() {
        return (Flags) flags.get();
    }

    public static final class Flags {
        private static final FlagValue<Boolean> DEFAULT = BUILDER.booleanFlag("measurement.config.default_flag", false);

        public Object defaultValue() {
            return DEFAULT.getValue();
        }
    }
}
