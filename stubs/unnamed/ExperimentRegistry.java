/* Stand-in for one of the measurement's flag holders: its flag set, made once; each flag keeps its default, as the
   flag service is not here. */
package unnamed;

public final class ExperimentRegistry {
    private static final FlagBuilder BUILDER = new FlagBuilder(ConfigUriProvider.getUri(), false, true);
    public static final ExperimentRegistry instance = new ExperimentRegistry();
    private final ValueSupplier flags = SupplierUtils.memoize(new InstanceSupplier(new Flags()));

    public Flags get() {
        return (Flags) flags.get();
    }

    public static final class Flags {
        private static final FlagValue<Long> VERSION = BUILDER.longFlag(0L, "measurement.experiment.version");
        private static final FlagValue<Long> LEVEL = BUILDER.longFlag(0L, "measurement.experiment.level");

        public long getVersion() {
            return VERSION.getValue();
        }

        public long getLevel() {
            return LEVEL.getValue();
        }
    }
}
