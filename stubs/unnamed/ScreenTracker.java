/* Stand-in for the measurement's screen tracker: the screen now shown, if any. */
package unnamed;

public final class ScreenTracker {
    public volatile ScreenInfo currentScreen;
}
