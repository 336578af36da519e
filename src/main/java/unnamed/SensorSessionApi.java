/*
 * Declares the sensor session operations. These cover scanning and activating a sensor from an NFC
 * Tag, listing and selecting sensors, setting up secure streaming and turning streamed RF bytes
 * into current glucose readings. The rest are queries over stored historic and real-time glucose
 * by date range, by latest count or in chunks from a start date.
 */
package unnamed;

import android.nfc.Tag;

import com.renrorix.flashglucose.sensorabstractionservice.ActivationSerialNumberCallback;
import com.renrorix.flashglucose.sensorabstractionservice.AllowEnablingStreamingPreviouslyStartedSensorPredicate;
import com.renrorix.flashglucose.sensorabstractionservice.AllowJoiningPreviouslyStartedSensorPredicate;
import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.ResultFilter;
import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.renrorix.flashglucose.sensorabstractionservice.TimestampType;
import com.renrorix.flashglucose.sensorabstractionservice.User;

import java.util.List;

import org.joda.time.DateTime;

public interface SensorSessionApi {

    /**
     * Takes the streaming unlock code bytes for the sensor and returns an int result.
     */
    int createSecureStreamingSession(Sensor<DateTime> sensor, byte[] streamingUnlockCode);

    Sensor<DateTime> getCurrentSensor();

    int getSelectionCount(Sensor<DateTime> sensor);

    /**
     * Overload of processStreamingData that also takes a streamingReceiverId; the other overload
     * takes only the sensor and the RF bytes.
     */
    CurrentGlucose<DateTime> processStreamingData(int streamingReceiverId, Sensor<DateTime> sensor, byte[] rfData);

    /**
     * Builds the unlock payload from the sensor alone; the overload below also takes an
     * authorization code.
     */
    byte[] getStreamingUnlockPayload(Sensor<DateTime> sensor);

    byte[] getStreamingUnlockPayload(Sensor<DateTime> sensor, byte[] authorizationCode);

    void cancel();

    List<Sensor<DateTime>> getSensors();

    /**
     * Activation takes the tag and a transmitter service id. Two predicates decide whether a
     * previously started sensor may be joined or have streaming enabled, and a callback receives
     * the activation serial number.
     */
    Sensor<DateTime> activateSensor(
        Tag tag,
        String newTransmitterApiServiceId,
        AllowJoiningPreviouslyStartedSensorPredicate allowJoiningPreviouslyStartedSensorPredicate,
        AllowEnablingStreamingPreviouslyStartedSensorPredicate allowEnablingStreamingPredicate,
        ActivationSerialNumberCallback activationSerialNumberCallback
    );

    /**
     * Scanning reads a sensor from a tag without any of the activation predicates or callbacks.
     */
    Sensor<DateTime> scanSensor(Tag tag);

    CurrentGlucose<DateTime> processStreamingData(Sensor<DateTime> sensor, byte[] rfData);

    void selectSensor(Sensor<DateTime> sensor);

    String getSensorStatusCode(Sensor<DateTime> sensor);

    SensorState getSessionState();

    void clearDatabase();

    /**
     * Takes a user, a start and end date, and a TimestampType that goes with the dates.
     */
    List<CurrentGlucose<DateTime>> getCurrentGlucoseForUser(User user, DateTime startDate, DateTime endDate, TimestampType timestampType);

    RealTimeGlucose<DateTime> getLatestRealTimeGlucoseReading(Sensor<DateTime> sensor);

    CurrentGlucose<DateTime> getLatestCurrentGlucoseReading(Sensor<DateTime> sensor);

    /**
     * The snapshot, history and readings queries take a start date and a chunk size instead of an
     * end date.
     */
    List<HistoricGlucose<DateTime>> getHistoricGlucoseSnapshot(
        DateTime startDate,
        TimestampType timestampType,
        int chunkSize,
        ResultFilter resultFilter
    );

    /**
     * Range queries bound results by both start and end dates and apply the given ResultFilter.
     */
    List<HistoricGlucose<DateTime>> getHistoricGlucoseRange(
        DateTime startDate,
        DateTime endDate,
        TimestampType timestampType,
        ResultFilter resultFilter
    );

    List<RealTimeGlucose<DateTime>> getRealTimeGlucoseRange(
        DateTime startDate,
        DateTime endDate,
        TimestampType timestampType,
        ResultFilter resultFilter
    );

    /**
     * Returns at most limit historic entries, filtered by the ResultFilter, with no dates
     * involved.
     */
    List<HistoricGlucose<DateTime>> getLatestHistoricGlucose(int limit, ResultFilter resultFilter);

    List<RealTimeGlucose<DateTime>> getLatestRealTimeGlucose(int limit, ResultFilter resultFilter);

    List<RealTimeGlucose<DateTime>> getRealTimeGlucoseHistory(
        DateTime startDate,
        TimestampType timestampType,
        int chunkSize,
        ResultFilter resultFilter
    );

    List<RealTimeGlucose<DateTime>> getRealTimeGlucoseReadings(
        DateTime startDate,
        TimestampType timestampType,
        int chunkSize,
        ResultFilter resultFilter
    );

    List<HistoricGlucose<DateTime>> getHistoricGlucoseReadings(
        DateTime startDate,
        TimestampType timestampType,
        int chunkSize,
        ResultFilter resultFilter
    );
}
