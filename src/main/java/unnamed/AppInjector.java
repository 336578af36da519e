package unnamed;

import com.torvodor.app.services.UniversalUploadFactory;

/**
 * What the app's dependency graph gives beyond its providers: injections, the glucose unit, the sensor serial check
 * and the last dismissed sensor notification.
 */
public interface AppInjector {
    GlucoseUnit getGlucoseReading();

    void injectSensorService(SensorServiceTarget target);

    void injectUploadFactory(UniversalUploadFactory factory);

    boolean isSerialRecognized();

    PreferenceValue getLastDismissedNotification();

    SensorServiceTarget createSensorService();
}
