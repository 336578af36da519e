/* Stand-in for the measurement's flags of the app lifecycle: whether the app's being in the background is logged. */
package unnamed;

public interface AppBackgroundProvider {
    boolean isInBackground();
}
