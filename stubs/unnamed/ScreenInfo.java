/* Stand-in for the measurement's screen: its name and class. */
package unnamed;

public final class ScreenInfo {
    public final String screenName;
    public final String screenClass;

    public ScreenInfo(String screenName, String screenClass) {
        this.screenName = screenName;
        this.screenClass = screenClass;
    }
}
