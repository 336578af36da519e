/* Stand-in for one of the measurement's flag holders: its flag set, made once; each flag keeps its default, as the
   flag service is not here. */
package unnamed;

public final class SharedFlags {
    private static final FlagBuilder BUILDER = new FlagBuilder(ConfigUriProvider.getUri(), false, true);
    public static final SharedFlags INSTANCE = new SharedFlags();
    private final ValueSupplier flags = SupplierUtils.memoize(new InstanceSupplier(new Flags()));

    public Flags current() {
        return (Flags) flags.get();
    }

    public static final class Flags {
        private static final FlagValue<Long> VALUE = BUILDER.longFlag(0L, "measurement.config.shared_value");

        public long numericValue() {
            return VALUE.getValue();
        }
    }
}
