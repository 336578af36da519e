package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.renrorix.flashglucose.sensorabstractionservice.Alarm;
import com.renrorix.flashglucose.sensorabstractionservice.Copyright;
import com.renrorix.flashglucose.sensorabstractionservice.TrendArrow;

import java.util.List;
import java.util.TimeZone;

/**
 * API for the sensor database.
 *
 */
@Copyright("Copyright (c) 2015 Example Medical Group.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
public interface Database
{


    /**
     * Adds a new historic reading received by streaming, specifying the sample number of the reading.
     *
     * @param sensor Sensor object.
     * @param sampleNumber Sample number.
     * @param timestampUTC UTC timestamp.
     * @param timestampLocal Local timestamp.
     * @param timeZne Time zone.
     * @param glucoseValue    Glucose value.
     * @param timeShiftBefore    Time shift before this point
     * @return New historic reading entity.
     */
    HistoricReadingEntity addHistoricReadingFromStreaming(SensorEntity sensor, int sampleNumber, long timestampUTC, long timestampLocal, TimeZone timeZne, double glucoseValue, long timeShiftBefore);

    /**
     * Stores the result of a scan.
     *
     * @param scanResults Scan results.
     */
    void addScanResults(ScanResults scanResults);

    /**
     * Adds a new current error.
     *
     * @param sensor Sensor object.
     * @param timestampUTC UTC timestamp.
     * @param timestampLocal Local timestamp.
     * @param timeZone Time zone.
     * @param dataQuality    Data quality.
     * @return New current error entity.
     */
    CurrentErrorEntity addStreamingError(SensorEntity sensor, long timestampUTC, long timestampLocal, TimeZone timeZone, int dataQuality);

    /**
     * Adds a new current reading.
     *
     * @param sensor Sensor object.
     * @param timestampUTC UTC timestamp.
     * @param timestampLocal Local timestamp.
     * @param timeZone Time zone.
     * @param glucoseValue    Glucose value.
     * @param rateOfChange    Rate of change.
     * @param trendArrow      Trend arrow.
     * @param alarm           Alarm.
     * @param isActionable    Overall actionability.
     * @return New current reading entity.
     */
    CurrentReadingEntity addStreamingReading(SensorEntity sensor, long timestampUTC, long timestampLocal, TimeZone timeZone, double glucoseValue, double rateOfChange, TrendArrow trendArrow, Alarm alarm, boolean isActionable);

    /**
     * Clears all records in the database.
     */
    void clearAllRecords();

    /**
     * Creates a new sensor entity and returns it.
     *
     * @param user                 User which owns this sensor.
     * @param name                 Name of the new sensor.
     * @param serialNumber         Sensor serial number.
     * @param serialNumberLength   Length of the sensor serial number.
     * @param transmitterId        Transmitter ID.
     * @param transmitterIdLength  Transmitter ID length.
     * @param startTimestampUTC    Sensor start timestamp in UTC.
     * @param startTimestampLocal  Sensor start timestamp in local time.
     * @param startTimestampZone   Time zone of sensor start timestamp.
     * @param expiryTimestampUTC   Sensor expiry timestamp in UTC.
     * @param expiryTimestampLocal Sensor expiry timestamp in local time.
     * @param calibrationId        Numeric value corresponding to a set of calibration parameters.
     * @param key                  Session encryption key data.
     * @param keyLength            Session encryption key data length.
     * @param counter              Most recent sample number for this sensor.
     * @return New sensor object.
     */
    SensorEntity createSensor(UserEntity user, String name, byte[] serialNumber, int serialNumberLength, byte[] transmitterId,
            int transmitterIdLength, long startTimestampUTC, long startTimestampLocal, TimeZone startTimestampZone,
            long expiryTimestampUTC, long expiryTimestampLocal, int calibrationId, byte[] key, int keyLength, int counter);

    /**
     * Creates a new sensor entity and returns it.
     *
     * @param user                  User which owns this sensor.
     * @param name                  Name of the new sensor.
     * @param serialNumber          Sensor serial number.
     * @param serialNumberLength    Length of the sensor serial number.
     * @param transmitterId         Transmitter ID.
     * @param transmitterIdLength   Transmitter ID length.
     * @param startTimestampUTC     Sensor start timestamp in UTC.
     * @param startTimestampLocal   Sensor start timestamp in local time.
     * @param startTimestampZone    Time zone of sensor start timestamp.
     * @param expiryTimestampUTC    Sensor expiry timestamp in UTC.
     * @param expiryTimestampLocal  Sensor expiry timestamp in local time.
     * @param calibrationId         Numeric value corresponding to a set of calibration parameters.
     * @param key                   Session encryption key data.
     * @param keyLength             Session encryption key data length.
     * @param counter               Most recent sample number for this sensor.
     * @param authenticationData    Authentication data.
     * @param bleAddress            Bluetooth LE address.
     * @param bleAddressAutoConnect Whether to use Bluetooth LE auto-connect feature for this sensor
     * @return New sensor object.
     */
    SensorEntity createSensor(UserEntity user, String name, byte[] serialNumber, int serialNumberLength, byte[] transmitterId,
            int transmitterIdLength, long startTimestampUTC, long startTimestampLocal, TimeZone startTimestampZone,
            long expiryTimestampUTC, long expiryTimestampLocal, int calibrationId, byte[] key, int keyLength, int counter,
            byte[] authenticationData, byte[] bleAddress, boolean bleAddressAutoConnect);

    /**
     * Creates and adds a new user to the database.
     *
     * @param name User name.
     * @return New user object.
     */
    UserEntity createUser(String name);

    /**
     * Deletes a sensor whose insertion failed.
     *
     * @param sensor Sensor object.
     */
    void deleteSensorAfterInsertionFailed(SensorEntity sensor);

    /**
     * Retrieves a list of all current error records for a user within a particular time range.
     *
     * @param user             Owner of sensor record.
     * @param from             Starting timestamp in ms.
     * @param to               Ending timestamp in ms.
     * @param timestampType    Whether to compare the timestamp against UTC or local.
     * @return List of current error records.
     */
    List<CurrentErrorEntity> getCurrentErrors(UserEntity user, long from, long to, DatabaseTimestampType timestampType);

    /**
     * Retrieves a list of all current reading records for a user within a particular time range.
     *
     * @param user          Owner of sensor record.
     * @param from          Starting timestamp in ms.
     * @param to            Ending timestamp in ms.
     * @param timestampType Whether to compare the timestamp against UTC or local.
     * @return List of current reading records.
     */
    List<CurrentReadingEntity> getCurrentReadings(UserEntity user, long from, long to, DatabaseTimestampType timestampType);

    /**
     * Retrieves a list of all historic error records for a user within a particular time range.
     *
     * @param user          Owner of sensor record.
     * @param from          Starting timestamp in ms.
     * @param to            Ending timestamp in ms.
     * @param timestampType Whether to compare the timestamp against UTC or local.
     * @return List of historic error records.
     */
    List<HistoricErrorEntity> getHistoricErrors(UserEntity user, long from, long to, DatabaseTimestampType timestampType);

    /**
     * Retrieves a list of all historic records for a user within a time range.
     *
     * @param user          Owner of sensor record.
     * @param from          Starting timestamp in ms.
     * @param to            Ending timestamp in ms.
     * @param timestampType Whether to compare the timestamp against UTC or local.
     * @param predicate     Predicate to filter the results.
     * @return List of historic readings.
     */
    List<HistoricReadingEntity> getHistoricReadings(UserEntity user, long from, long to, DatabaseTimestampType timestampType, Predicate<HistoricReadingEntity> predicate);

    /**
     * Retrieves a list of all historic records for a user after the specified sample number.
     *
     * @param user         Owner of sensor record.
     * @param sampleNumber Starting sample number.
     * @param predicate    Predicate to filter the results.
     * @return List of historic readings.
     */
    List<HistoricReadingEntity> getHistoricReadingsAfter(UserEntity user, int sampleNumber, Predicate<HistoricReadingEntity> predicate);

    /**
     * Retrieves a list of all historic records for a user after a given timestamp.
     *
     * @param user          Owner of sensor record.
     * @param from          Starting timestamp in ms.
     * @param timestampType Whether to compare the timestamp against UTC or local.
     * @param limit         Maximum number of rows to fetch.
     * @param predicate     Predicate to filter the results.
     * @return List of historic readings.
     */
    List<HistoricReadingEntity> getHistoricReadingsAfter(UserEntity user, long from, DatabaseTimestampType timestampType, int limit, Predicate<HistoricReadingEntity> predicate);

    /**
     * Retrieves a list of all historic records for a user before a given timestamp.
     *
     * @param user          Owner of sensor record.
     * @param from          Timestamp in ms.
     * @param timestampType Whether to compare the timestamp against UTC or local.
     * @param limit         Maximum number of rows to fetch.
     * @param predicate     Predicate to filter the results.
     * @return List of historic readings.
     */
    List<HistoricReadingEntity> getHistoricReadingsBefore(UserEntity user, long from, DatabaseTimestampType timestampType, int limit, Predicate<HistoricReadingEntity> predicate);

    /**
     * Retrieves the latest current reading.
     *
     * @param sensor Sensor object.
     * @return The latest current reading.
     */
    CurrentReadingEntity getLatestCurrentReading(SensorEntity sensor);

    /**
     * Retrieves the latest raw streaming packet corresponding to the given sensor.
     *
     * @param sensor Sensor.
     * @return Most recently logged raw streaming packet.
     */
    RawStreamingEntity getLatestRawStreamingPacket(SensorEntity sensor);

    /**
     * Retrieves the latest real-time reading corresponding to the given sensor.
     *
     * @param sensor Sensor.
     * @return Most recently logged real-time reading.
     */
    RealTimeReadingEntity getLatestRealTimeReading(SensorEntity sensor);

    /**
     * Gives all raw scans in the database.
     *
     * @return List of raw scans.
     */
    List<RawScanEntity> getRawScans();

    /**
     * Retrieves a list of all real-time error records for a user within a particular time range.
     *
     * @param user             Owner of sensor record.
     * @param from             Starting timestamp in ms.
     * @param to               Ending timestamp in ms.
     * @param timestampType    Whether to compare the timestamp against UTC or local.
     * @return List of real-time error records.
     */
    List<RealTimeErrorEntity> getRealTimeErrors(UserEntity user, long from, long to, DatabaseTimestampType timestampType);

    /**
     * Retrieves a list of all real-time records for a user within a time range.
     *
     * @param user          Owner of sensor record.
     * @param from          Starting timestamp in ms.
     * @param to            Ending timestamp in ms.
     * @param timestampType Whether to compare the timestamp against UTC or local.
     * @param predicate     Predicate to filter the results.
     * @return List of real-time readings.
     */
    List<RealTimeReadingEntity> getRealTimeReadings(UserEntity user, long from, long to, DatabaseTimestampType timestampType, Predicate<RealTimeReadingEntity> predicate);

    /**
     * Retrieves a list of all real-time records for a user after the specified sample number.
     *
     * @param user         Owner of sensor record.
     * @param sampleNumber Starting sample number.
     * @param predicate    Predicate to filter the results.
     * @return List of real-time readings.
     */
    List<RealTimeReadingEntity> getRealTimeReadingsAfter(UserEntity user, int sampleNumber, Predicate<RealTimeReadingEntity> predicate);

    /**
     * Retrieves a list of all real-time records for a user after a given timestamp.
     *
     * @param user          Owner of sensor record.
     * @param from          Starting timestamp in ms.
     * @param timestampType Whether to compare the timestamp against UTC or local.
     * @param limit         Maximum number of rows to fetch.
     * @param predicate     Predicate to filter the results.
     * @return List of real-time readings.
     */
    List<RealTimeReadingEntity> getRealTimeReadingsAfter(UserEntity user, long from, DatabaseTimestampType timestampType, int limit, Predicate<RealTimeReadingEntity> predicate);

    /**
     * Retrieves a list of all real-time records for a user before a given timestamp.
     *
     * @param user          Owner of sensor record.
     * @param from          Timestamp in ms.
     * @param timestampType Whether to compare the timestamp against UTC or local.
     * @param limit         Maximum number of rows to fetch.
     * @param predicate     Predicate to filter the results.
     * @return List of real-time readings.
     */
    List<RealTimeReadingEntity> getRealTimeReadingsBefore(UserEntity user, long from, DatabaseTimestampType timestampType, int limit, Predicate<RealTimeReadingEntity> predicate);

    /**
     * Gives the selected sensor of a user.
     *
     * @param user Owner of sensor record.
     * @return Selected sensor.
     */
    SensorEntity getSelectedSensor(UserEntity user);

    /**
     * Gives the number of times a sensor was selected.
     *
     * @param sensor Sensor object.
     * @return Number of times a sensor was selected.
     */
    int getSelectionCount(SensorEntity sensor);

    /**
     * Gives all ranges of timestamps in which a sensor was selected.
     *
     * @param sensor Sensor object.
     * @return List of selection ranges.
     */
    List<SensorSelectionRangeEntity> getSelectionRanges(SensorEntity sensor);

    /**
     * Gives the sensor with the given name.
     *
     * @param name Name of the sensor.
     * @return Sensor.
     */
    SensorEntity getSensor(String name);

    /**
     * Gives the sensors in the database which are owned by the given user.
     *
     * @param user User which owns the sensors.
     * @return List of sensors.
     */
    List<SensorEntity> getSensors(UserEntity user);

    /**
     * Gives the user entity with the given name.
     *
     * @param name Name of the user.
     * @return User entity.
     */
    UserEntity getUser(String name);

    /**
     * Gives all users in the database.
     *
     * @return List of <b>all</b> users.
     */
    List<UserEntity> getUsers();

    /**
     * Increments the streaming unlock count of a sensor entity.
     *
     * @param sensor Sensor object.
     */
    void incrementStreamingUnlockCount(SensorEntity sensor);

    /**
     * Logs the raw data of a scan to the database.
     *
     * @param sensor         Sensor object.
     * @param timestampUTC   UTC timestamp.
     * @param timestampLocal Local timestamp.
     * @param timestampZone  Time zone.
     * @param rawData        Raw data.
     * @param cfgData        Configuration data.
     */
    void logRawScan(SensorEntity sensor, long timestampUTC, long timestampLocal, TimeZone timestampZone, byte[] rawData, byte[] cfgData);

    /**
     * Logs the raw data of a streaming packet to the database.
     *
     * @param sensor         Sensor object.
     * @param timestampUTC   UTC timestamp.
     * @param timestampLocal Local timestamp.
     * @param timestampZone  Time zone.
     * @param rawData        Raw data.
     */
    void logRawStreaming(SensorEntity sensor, long timestampUTC, long timestampLocal, TimeZone timestampZone, byte[] rawData);

    /**
     * Loads the related entities of a sensor.
     *
     * @param sensor Sensor.
     */
    void populateSensor(SensorEntity sensor);

    /**
     * Loads the related entities of a user.
     *
     * @param user User
     */
    void populateUser(UserEntity user);

    /**
     * Purges records before the specified timestamp.
     *
     * @param timestamp Timestamp in ms.
     */
    void purgeRecordsBefore(long timestamp);

    /**
     * Updates authentication data in an existing sensor.
     *
     * @param sensor             Sensor object.
     * @param authenticationData Authentication data.
     */
    void saveAuthenticationData(SensorEntity sensor, byte[] authenticationData);

    /**
     * Updates the BLE address in an existing sensor.
     *
     * @param sensor     Sensor object.
     * @param bleAddress BLE address.
     */
    void saveBleAddress(SensorEntity sensor, byte[] bleAddress);

    /**
     * Selects the sensor as the active sensor of its corresponding user.
     *
     * @param sensor Sensor to select.
     */
    void selectSensor(SensorEntity sensor);

    /**
     * Updates an existing sensor entity.
     *
     * @param sensor Existing sensor entity to update.
     */
    void updateSensorEntity(SensorEntity sensor);
}
