/*
 * Declares the service's whole surface: activating and scanning sensors over NFC, processing
 * streaming data either plain or through a secure session, and querying current, historic and
 * real-time readings between UTC or local bounds. Secure streaming follows an order of calls:
 * createSecureStreamingSession returns a context, the three-argument processStreamingData takes
 * that context to handle encrypted packets, and closeSecureStreamingSession ends it. Timestamps
 * cross this interface only in the caller's type T.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

import android.nfc.Tag;

import com.renrorix.flashglucose.sensorabstractionservice.rf.NfcRfModule;

import java.util.List;

/**
 * The sensor service: activates and scans sensors over NFC, takes streamed readings, and keeps
 * users, sensors and readings. T is the caller's timestamp type, converted by a TimeOfDayAdapter.
 */
public interface SensorAbstractionService<T> {
    /**
     * Besides the NFC tag and user, it takes two predicates for an already started sensor, one for
     * joining it and one for enabling streaming, plus a callback for the serial number.
     */
    Sensor<T> activateSensor(Tag tag, User user, AllowJoiningPreviouslyStartedSensorPredicate allowJoiningSensor, AllowEnablingStreamingPreviouslyStartedSensorPredicate allowEnablingStreaming, ActivationSerialNumberCallback activationSerialNumberCallback, String uiDeactivateCalledForSerialNumber);
    void cancel();
    void clearDatabase();
    void closeSecureStreamingSession(int context);
    /**
     * The int it returns is the handle that the context-taking processStreamingData and
     * closeSecureStreamingSession expect.
     */
    int createSecureStreamingSession(Sensor<T> sensor, byte[] sessionInfo);
    User createUser(String userName);
    /**
     * Both bounds are read as the one TimestampType given, so they must both be UTC or both local
     * wall-clock times.
     */
    List<CurrentGlucose<T>> getCurrentGlucoseReadings(User user, T startTimestamp, T endTimestamp, TimestampType startAndEndTimestampType);
    Sensor<T> getCurrentlySelectedSensor(User user);
    List<HistoricGlucose<T>> getHistoricGlucoseReadings(User user, T startTimestamp, T endTimestamp, TimestampType startAndEndTimestampType, ResultFilter filter);
    /**
     * Returns at most limit readings from the start bound onward, filtered by the ResultFilter.
     */
    List<HistoricGlucose<T>> getHistoricGlucoseReadingsAfter(User user, T startTimestamp, TimestampType startAndEndTimestampType, int limit, ResultFilter filter);
    /**
     * The mirror of the After query: at most limit readings up to the end bound.
     */
    List<HistoricGlucose<T>> getHistoricGlucoseReadingsBefore(User user, T endTimestamp, TimestampType endTimestampType, int limit, ResultFilter filter);
    CurrentGlucose<T> getLatestCurrentGlucoseReading(Sensor<T> sensor);
    RealTimeGlucose<T> getLatestRealTimeGlucoseReading(Sensor<T> sensor);
    List<RealTimeGlucose<T>> getRealTimeGlucoseReadings(User user, T startTimestamp, T endTimestamp, TimestampType startAndEndTimestampType, ResultFilter filter);
    List<RealTimeGlucose<T>> getRealTimeGlucoseReadingsAfter(User user, T startTimestamp, TimestampType startAndEndTimestampType, int limit, ResultFilter filter);
    List<RealTimeGlucose<T>> getRealTimeGlucoseReadingsAfter(User user, int limit, ResultFilter filter);
    List<HistoricGlucose<T>> getHistoricGlucoseReadingsAfter(User user, int limit, ResultFilter filter);
    List<RealTimeGlucose<T>> getRealTimeGlucoseReadingsBefore(User user, T endTimestamp, TimestampType endTimestampType, int limit, ResultFilter filter);
    int getSelectionCount(Sensor<T> sensor);
    String getSensorStatusCode(Sensor<T> sensor);
    List<Sensor<T>> getSensors(User user);
    /**
     * An overload without the security challenge; the one with it is at the end of the interface.
     */
    byte[] getStreamingUnlockPayload(Sensor<T> sensor);
    List<User> getUsers();
    String getVersion();
    /**
     * Takes every reading field as a given value instead of parsing streaming bytes.
     */
    CurrentGlucose<T> mockStreamingData(Sensor<T> sensor, double mockedGlucoseValue, double mockedRateOfChange, TrendArrow mockedTrendArrow, Alarm mockedAlarm, boolean mockedIsActionable, double mockedHistoricValueMinusOne, int mockedException);
    CurrentGlucose<T> processStreamingData(Sensor<T> sensor, byte[] streamingData);
    /**
     * Takes encrypted packet bytes, unlike the two-argument overload, which takes plain streaming
     * data.
     */
    CurrentGlucose<T> processStreamingData(int context, Sensor<T> sensor, byte[] encryptedData);
    Sensor<T> scanSensor(Tag tag);
    void selectSensor(Sensor<T> sensor);
    void setGen2RfModule(NfcRfModule rfModule);
    byte[] getStreamingUnlockPayload(Sensor<T> sensor, byte[] securityChal);
}
