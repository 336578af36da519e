package unnamed;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;

import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.renrorix.flashglucose.sensorabstractionservice.SensorEarlyAttenuationException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorExpiredException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorInWarmupException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorNotActiveException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorNotCompatibleException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorNotCompatibleVitaminCException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorRemovedException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorResponseCorruptException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorTemperatureTooHighException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorTemperatureTooLowException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorTemporaryProblemException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorTerminatedException;
import com.torvodor.app.core.App;
import com.torvodor.app.jobs.ActiveSensorUploadJob;
import com.torvodor.app.receivers.SensorStatusReceiver;
import com.torvodor.app.ui.common.SwitchSensorActivity;

import org.joda.time.DateTime;

/**
 * Hands a sensor's tag, as the app is given it, to the sensor service: a known sensor is scanned,
 * an unknown one is started and becomes the current sensor, which is sent to the web service. While another sensor
 * is active, an unknown one is started only where the user starts a new sensor ({@code startNew}); elsewhere the user
 * is asked first (SwitchSensorActivity). What the service raises is shown to the user as an alert. NFC exchanges
 * block, so this runs off the main thread.
 */
public final class SensorTagHandler {

    /**
     * The sensor, or null when the service raised a condition or the user is asked to switch sensors.
     */
    public static Sensor<DateTime> handle(Context context, SensorSessionApi api, ValueHolder2<String> accountSensorSerial, Tag tag,
                                          boolean startNew) {
        try {
            try {
                return api.scanSensor(tag);
            } catch (SensorNotActiveException notStarted) {
                SensorState state = api.getSessionState();
                if (!startNew && (state == SensorState.IN_WARMUP || state == SensorState.READY)) {
                    context.startActivity(new Intent(context, SwitchSensorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return null;
                }
                Sensor<DateTime> sensor = api.activateSensor(tag, null,
                        new LateJoinPredicate(new LateJoinState(), accountSensorSerial),
                        serialNumber -> App.config.getBoolean(PlatformProvider.STREAMING),
                        serialNumber -> Logger3.info("Activating sensor %s", serialNumber));
                api.selectSensor(sensor);
                context.sendBroadcast(new Intent(context, SensorStatusReceiver.class)
                        .setAction("com.jaldalin.app.gb.action.SENSOR_ACTIVATED").putExtra("intent-build-identifier", "2.11.1"));
                // The new active sensor is kept until the web service has it (ActiveSensorUploadJob).
                App.component.serialNumberProvider.get().set(sensor.getSerialNumber());
                ActiveSensorUploadJob.Companion.scheduleUpload(context);
                if (api.getSessionState() == SensorState.IN_WARMUP) {
                    SensorAlerts.show(context, SensorAlertType.IN_WARMUP, System.currentTimeMillis());
                }
                return sensor;
            }
        } catch (SensorEarlyAttenuationException e) {
            SensorAlerts.showWithWaitTime(context, SensorAlertType.EARLY_ATTENUATION, System.currentTimeMillis(),
                    e.getTimeToWaitInMilliseconds());
        } catch (RuntimeException e) {
            SensorAlertType type = alertFor(e);
            if (type == null) {
                Logger3.warn("Sensor scan failed: %s", e);
            } else {
                SensorAlerts.show(context, type, System.currentTimeMillis());
            }
        }
        return null;
    }

    static SensorAlertType alertFor(RuntimeException e) {
        if (e instanceof SensorNotActiveException) {
            return SensorAlertType.NOT_ACTIVE;
        } else if (e instanceof SensorResponseCorruptException) {
            return SensorAlertType.RESPONSE_CORRUPT;
        } else if (e instanceof SensorTerminatedException) {
            return SensorAlertType.TERMINATED;
        } else if (e instanceof SensorExpiredException) {
            return SensorAlertType.EXPIRED;
        } else if (e instanceof SensorTemperatureTooHighException) {
            return SensorAlertType.TEMP_HIGH;
        } else if (e instanceof SensorTemperatureTooLowException) {
            return SensorAlertType.TEMP_LOW;
        } else if (e instanceof SensorRemovedException) {
            return SensorAlertType.REMOVED;
        } else if (e instanceof SensorTemporaryProblemException) {
            return SensorAlertType.TEMPORARY_PROBLEM;
        } else if (e instanceof SensorInWarmupException) {
            return SensorAlertType.IN_WARMUP;
        } else if (e instanceof SensorNotCompatibleException || e instanceof SensorNotCompatibleVitaminCException) {
            return SensorAlertType.NOT_COMPATIBLE;
        }
        return null;
    }
}
