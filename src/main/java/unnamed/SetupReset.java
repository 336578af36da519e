package unnamed;

/**
 * Clears the setup's settings, so that the setup runs again.
 */
public final class SetupReset implements ValueProvider3<KotlinUnit> {
    public final ValueHolder2<?>[] settings;

    public SetupReset(ValueHolder2<?>... settings) {
        this.settings = settings;
    }

    @Override
    public KotlinUnit provide() {
        for (ValueHolder2<?> setting : settings) {
            setting.clear();
        }
        return KotlinUnit.INSTANCE;
    }
}
