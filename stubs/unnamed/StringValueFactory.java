/* Stand-in for datatransport's factory of its event (wall) clock, in the type its copy gives it: the wall clock's
   time in milliseconds, as text. */
package unnamed;

public final class StringValueFactory implements DependencyProvider<String> {
    @Override
    public String get() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static final class InstanceHolder {
        public static final StringValueFactory INSTANCE = new StringValueFactory();
    }
}
