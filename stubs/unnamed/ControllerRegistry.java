/* Stand-in for the measurement's holder of the flags that PlaybackController reads, made once; each flag keeps its
   default, as the flag service is not here. */
package unnamed;

public final class ControllerRegistry {
    private static final FlagBuilder BUILDER = new FlagBuilder(ConfigUriProvider.getUri(), false, true);
    public static final ControllerRegistry INSTANCE = new ControllerRegistry();
    public final ValueSupplier controllerSupplier = SupplierUtils.memoize(new InstanceSupplier(new Flags()));

    public static final class Flags implements PlaybackController {
        private static final FlagValue<Boolean> ACTIVE = BUILDER.booleanFlag("measurement.client.active", false);
        private static final FlagValue<Boolean> PAUSED = BUILDER.booleanFlag("measurement.client.paused", false);
        private static final FlagValue<Boolean> STOPPED = BUILDER.booleanFlag("measurement.client.stopped", false);

        @Override
        public boolean isActive() {
            return ACTIVE.getValue();
        }

        @Override
        public boolean isPaused() {
            return PAUSED.getValue();
        }

        @Override
        public boolean isStopped() {
            return STOPPED.getValue();
        }

        @Override
        public void start() {
        }
    }
}
