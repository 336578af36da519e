/*
 * Collects one scan's results for one sensor: at most one real-time reading and one real-time
 * error, whose setters overwrite any earlier value, plus lists of historic readings and errors
 * that grow with each add. Every entity is built with the sensor given at construction, so all
 * rows in one ScanResults belong to that sensor. Getters return the live lists and the real-time
 * fields, which stay null until their setter runs.
 */
package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.renrorix.flashglucose.sensorabstractionservice.Alarm;
import com.renrorix.flashglucose.sensorabstractionservice.TrendArrow;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * What one scan yields, gathered so that the database stores it in one transaction.
 */
public final class ScanResults
{
    private final SensorEntity sensor;
    /**
     * Supplied by the caller and only carried along for whoever stores the scan.
     */
    private final long timeChangeSinceLastScanInMilliseconds;
    private RealTimeReadingEntity realTimeReading;
    private RealTimeErrorEntity realTimeError;
    /**
     * Final but mutable: getHistoricReadings returns this list itself, so changes made through it
     * show up here.
     */
    private final List<HistoricReadingEntity> historicReadings = new ArrayList<>();
    private final List<HistoricErrorEntity> historicErrors = new ArrayList<>();

    public ScanResults(SensorEntity sensor, long timeChangeSinceLastScanInMilliseconds)
    {
        this.sensor = sensor;
        this.timeChangeSinceLastScanInMilliseconds = timeChangeSinceLastScanInMilliseconds;
    }

    public void setRealTimeReading(long timestampUTC, long timestampLocal, TimeZone timeZone, double glucoseValue, double rateOfChange, TrendArrow trendArrow, Alarm alarm, boolean isActionable)
    {
        // Overwrites any earlier reading, so a second call keeps only the last values.
        realTimeReading = new RealTimeReadingEntity(sensor, timestampUTC, timestampLocal, timeZone, glucoseValue, rateOfChange, trendArrow, alarm, isActionable);
    }

    public void setRealTimeError(long timestampUTC, long timestampLocal, TimeZone timeZone, int dataQuality)
    {
        realTimeError = new RealTimeErrorEntity(sensor, timestampUTC, timestampLocal, timeZone, dataQuality);
    }

    public void addHistoricReading(int sampleNumber, long timestampUTC, long timestampLocal, TimeZone timeZone, double glucoseValue)
    {
        // Each call appends one row; a repeated sampleNumber is kept as a second entry.
        historicReadings.add(new HistoricReadingEntity(sensor, sampleNumber, timestampUTC, timestampLocal, timeZone, glucoseValue));
    }

    public void addHistoricError(int sampleNumber, long timestampUTC, long timestampLocal, TimeZone timeZone, int dataQuality)
    {
        // Built like a historic reading but holding the data-quality word in place of a glucose
        // value.
        historicErrors.add(new HistoricErrorEntity(sensor, sampleNumber, timestampUTC, timestampLocal, timeZone, dataQuality));
    }

    public SensorEntity getSensor()
    {
        return sensor;
    }

    public long getTimeChangeSinceLastScanInMilliseconds()
    {
        return timeChangeSinceLastScanInMilliseconds;
    }

    public RealTimeReadingEntity getRealTimeReading()
    {
        return realTimeReading;
    }

    public RealTimeErrorEntity getRealTimeError()
    {
        return realTimeError;
    }

    public List<HistoricReadingEntity> getHistoricReadings()
    {
        return historicReadings;
    }

    public List<HistoricErrorEntity> getHistoricErrors()
    {
        return historicErrors;
    }
}
