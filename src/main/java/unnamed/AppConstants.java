package unnamed;

/**
 * Fixed values of the app.
 */
public final class AppConstants {
    public static final AlarmSettings.Configuration DEFAULT_CONFIGURATION = new AlarmSettings.Configuration();

    private AppConstants() {
    }
}
