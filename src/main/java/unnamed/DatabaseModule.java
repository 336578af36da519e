/*
 * Adapts the sensor service, typed on DateTime, to the app's session interface. Source creates a
 * user when it is built and passes that user to the sensor list, selection and most reading
 * queries; calls that take a sensor or a tag pass straight through. Session state is worked out
 * here from the currently selected sensor and the time functions, not asked of the service. The
 * reading queries come in three shapes: between two dates, a chunk before or after a date, and
 * records after a number.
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
import com.renrorix.flashglucose.sensorabstractionservice.SensorAbstractionService;
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.renrorix.flashglucose.sensorabstractionservice.TimestampType;
import com.renrorix.flashglucose.sensorabstractionservice.User;

import org.joda.time.DateTime;

import java.util.List;

/**
 * The sensor database and the sensor service that the component builds over it.
 */
public final class DatabaseModule implements UtilityModule {

    /**
     * The app's view of the sensor service: DateTime timestamps and the app's one user.
     */
    public static final class Source implements SensorSessionApi {
        static final String USER_NAME = "default";

        public final SensorAbstractionService<DateTime> service;
        /**
         * Read only by getSessionState, which hands it to SensorState together with the selected
         * sensor.
         */
        public final TimeOsFunctions timeOsFunctions;
        public final User user;

        public Source(SensorAbstractionService<DateTime> service, TimeOsFunctions timeOsFunctions) {
            this.service = service;
            this.timeOsFunctions = timeOsFunctions;
            // The user is created once for each Source and kept for every later call that is
            // scoped to this user.
            this.user = service.createUser(USER_NAME);
        }

        @Override
        public int createSecureStreamingSession(Sensor<DateTime> sensor, byte[] streamingUnlockCode) {
            return service.createSecureStreamingSession(sensor, streamingUnlockCode);
        }

        @Override
        public Sensor<DateTime> getCurrentSensor() {
            // Asks for the sensor selected for this Source's own user.
            return service.getCurrentlySelectedSensor(user);
        }

        @Override
        public int getSelectionCount(Sensor<DateTime> sensor) {
            return service.getSelectionCount(sensor);
        }

        @Override
        public CurrentGlucose<DateTime> processStreamingData(int streamingReceiverId, Sensor<DateTime> sensor, byte[] rfData) {
            return service.processStreamingData(streamingReceiverId, sensor, rfData);
        }

        @Override
        public byte[] getStreamingUnlockPayload(Sensor<DateTime> sensor) {
            return service.getStreamingUnlockPayload(sensor);
        }

        @Override
        public byte[] getStreamingUnlockPayload(Sensor<DateTime> sensor, byte[] authorizationCode) {
            // This overload adds an authorization code; both overloads forward their arguments
            // unchanged.
            return service.getStreamingUnlockPayload(sensor, authorizationCode);
        }

        @Override
        public void cancel() {
            service.cancel();
        }

        @Override
        public List<Sensor<DateTime>> getSensors() {
            return service.getSensors(user);
        }

        /**
         * The serial number passed is that of a sensor whose activation the app began, which
         * joins it without asking the predicate.
         */
        @Override
        public Sensor<DateTime> activateSensor(Tag tag, String newTransmitterApiServiceId,
                AllowJoiningPreviouslyStartedSensorPredicate allowJoiningPreviouslyStartedSensorPredicate,
                AllowEnablingStreamingPreviouslyStartedSensorPredicate allowEnablingStreamingPredicate,
                ActivationSerialNumberCallback activationSerialNumberCallback) {
            // The two interfaces order their arguments differently: the service takes the user
            // second and the transmitter service id last, so this call reorders them rather than
            // passing them straight through.
            return service.activateSensor(tag, user, allowJoiningPreviouslyStartedSensorPredicate, allowEnablingStreamingPredicate,
                    activationSerialNumberCallback, newTransmitterApiServiceId);
        }

        @Override
        public Sensor<DateTime> scanSensor(Tag tag) {
            return service.scanSensor(tag);
        }

        @Override
        public CurrentGlucose<DateTime> processStreamingData(Sensor<DateTime> sensor, byte[] rfData) {
            return service.processStreamingData(sensor, rfData);
        }

        @Override
        public void selectSensor(Sensor<DateTime> sensor) {
            service.selectSensor(sensor);
        }

        @Override
        public String getSensorStatusCode(Sensor<DateTime> sensor) {
            return service.getSensorStatusCode(sensor);
        }

        @Override
        public SensorState getSessionState() {
            // The state comes from the currently selected sensor and the time functions, so it
            // follows whichever sensor was selected last.
            return SensorState.getState(getCurrentSensor(), timeOsFunctions);
        }

        @Override
        public void clearDatabase() {
            // No user is passed here, unlike the reading queries.
            service.clearDatabase();
        }

        @Override
        public List<CurrentGlucose<DateTime>> getCurrentGlucoseForUser(User user, DateTime startDate, DateTime endDate, TimestampType timestampType) {
            // Unlike the other reading queries, this one uses the user passed as an argument, not
            // the Source's own user.
            return service.getCurrentGlucoseReadings(user, startDate, endDate, timestampType);
        }

        @Override
        public RealTimeGlucose<DateTime> getLatestRealTimeGlucoseReading(Sensor<DateTime> sensor) {
            return service.getLatestRealTimeGlucoseReading(sensor);
        }

        @Override
        public CurrentGlucose<DateTime> getLatestCurrentGlucoseReading(Sensor<DateTime> sensor) {
            return service.getLatestCurrentGlucoseReading(sensor);
        }

        @Override
        public List<HistoricGlucose<DateTime>> getHistoricGlucoseSnapshot(DateTime startDate, TimestampType timestampType, int chunkSize, ResultFilter resultFilter) {
            // A snapshot maps to the readings before startDate, in chunks of chunkSize, for this
            // Source's user.
            return service.getHistoricGlucoseReadingsBefore(user, startDate, timestampType, chunkSize, resultFilter);
        }

        @Override
        public List<HistoricGlucose<DateTime>> getHistoricGlucoseRange(DateTime startDate, DateTime endDate, TimestampType timestampType, ResultFilter resultFilter) {
            // Readings between startDate and endDate for this Source's user, with timestamps read
            // as timestampType.
            return service.getHistoricGlucoseReadings(user, startDate, endDate, timestampType, resultFilter);
        }

        @Override
        public List<RealTimeGlucose<DateTime>> getRealTimeGlucoseRange(DateTime startDate, DateTime endDate, TimestampType timestampType, ResultFilter resultFilter) {
            return service.getRealTimeGlucoseReadings(user, startDate, endDate, timestampType, resultFilter);
        }

        /**
         * The readings whose record numbers are above the one given, as uploads ask for them.
         */
        @Override
        public List<HistoricGlucose<DateTime>> getLatestHistoricGlucose(int limit, ResultFilter resultFilter) {
            // Uses the int overload of getHistoricGlucoseReadingsAfter, where the number bounds
            // records; the DateTime overload used by getHistoricGlucoseReadings bounds time
            // instead.
            return service.getHistoricGlucoseReadingsAfter(user, limit, resultFilter);
        }

        @Override
        public List<RealTimeGlucose<DateTime>> getLatestRealTimeGlucose(int limit, ResultFilter resultFilter) {
            // Real-time readings use the same record-number form.
            return service.getRealTimeGlucoseReadingsAfter(user, limit, resultFilter);
        }

        @Override
        public List<RealTimeGlucose<DateTime>> getRealTimeGlucoseHistory(DateTime startDate, TimestampType timestampType, int chunkSize, ResultFilter resultFilter) {
            return service.getRealTimeGlucoseReadingsBefore(user, startDate, timestampType, chunkSize, resultFilter);
        }

        @Override
        public List<RealTimeGlucose<DateTime>> getRealTimeGlucoseReadings(DateTime startDate, TimestampType timestampType, int chunkSize, ResultFilter resultFilter) {
            // getRealTimeGlucoseHistory maps to the query before startDate and this method to the
            // query after it, with the same arguments, so the two names differ only in direction
            // from startDate.
            return service.getRealTimeGlucoseReadingsAfter(user, startDate, timestampType, chunkSize, resultFilter);
        }

        @Override
        public List<HistoricGlucose<DateTime>> getHistoricGlucoseReadings(DateTime startDate, TimestampType timestampType, int chunkSize, ResultFilter resultFilter) {
            // In the same way, getHistoricGlucoseReadings reads after startDate, while
            // getHistoricGlucoseSnapshot reads before it.
            return service.getHistoricGlucoseReadingsAfter(user, startDate, timestampType, chunkSize, resultFilter);
        }
    }
}
