/* Stand-in for the measurement's flags that its copies read through the configuration: whether an audience keeps
   each value once, and how long a logged event counts as recent (one day). */
package unnamed;

public final class ConfigFlags {
    private static final FlagBuilder BUILDER = new FlagBuilder(ConfigUriProvider.getUri(), false, true);
    public static final FlagValue<Boolean> DEDUPLICATE_VALUES =
            BUILDER.booleanFlag("measurement.audience.deduplicate_values", true);
    public static final FlagValue<Long> EVENT_EXPIRY = BUILDER.longFlag(86400000L, "measurement.event_expiry_millis");
}
