package unnamed;

public final class Converters {
    private Converters() {
    }

    /** Turns a value into the text stored for it and back. */
    public interface StringMapper {
        Object parse(String text);

        String format(Object value);
    }
}
