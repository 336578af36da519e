/* Stand-in for one of the measurement's flag holders: its flag set, made once; each flag keeps its default, as the
   flag service is not here. */
package unnamed;

public final class SettingsFlags {
    private static final FlagBuilder BUILDER = new FlagBuilder(ConfigUriProvider.getUri(), false, true);
    public static final SettingsFlags INSTANCE = new SettingsFlags();
    private final ValueSupplier flags = SupplierUtils.memoize(new InstanceSupplier(new Flags()));

    public Flags get() {
        return (Flags) flags.get();
    }

    public static final class Flags {
        private static final FlagValue<Boolean> SETTING = BUILDER.booleanFlag("measurement.config.settings_flag", false);

        public Object readValue() {
            return SETTING.getValue();
        }
    }
}
