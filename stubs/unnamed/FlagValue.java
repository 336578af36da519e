/* Stand-in for a measurement flag: its name and default. The flag service (Phenotype) that overrides flags is not
   here, so a flag keeps its default. */
package unnamed;

public final class FlagValue<T> {
    public final String name;
    public final T defaultValue;

    public FlagValue(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T getValue() {
        return defaultValue;
    }
}
