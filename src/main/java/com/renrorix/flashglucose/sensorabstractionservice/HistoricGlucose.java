/*
 * An immutable history reading: the constructor stores each value once and the getters return them
 * unchanged, so a reading never changes after it is built. Timestamps are in the caller's type T.
 * The time change since the previous sample and the selected-sensor flag are taken as given at
 * construction, not recomputed here.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

import java.util.TimeZone;

/**
 * A reading from the sensor's history, one a sample.
 */
public final class HistoricGlucose<T> implements SensorGlucose<T> {
	private final int recordNumber;
	private final long uniqueId;
	private final Sensor<T> sensor;
	private final T timestampUTC;
	/**
	 * Stored beside the UTC time rather than derived from it, so both are returned exactly as the
	 * creator supplied them.
	 */
	private final T timestampLocal;
	private final TimeZone timeZone;
	private final double glucoseValue;
	private final long millisecondsTimeChangeSincePrevious;
	/**
	 * Fixed at construction, so it keeps its value even if a different sensor is selected later.
	 */
	private final boolean fromSelectedSensor;

	public HistoricGlucose(
			int recordNumber,
			long uniqueId,
			Sensor<T> sensor,
			T timestampUTC,
			T timestampLocal,
			TimeZone timeZone,
			double glucoseValue,
			long millisecondsTimeChangeSincePrevious,
			boolean fromSelectedSensor) {
		this.recordNumber = recordNumber;
		this.uniqueId = uniqueId;
		this.sensor = sensor;
		this.timestampUTC = timestampUTC;
		this.timestampLocal = timestampLocal;
		this.timeZone = timeZone;
		this.glucoseValue = glucoseValue;
		this.millisecondsTimeChangeSincePrevious = millisecondsTimeChangeSincePrevious;
		this.fromSelectedSensor = fromSelectedSensor;
	}

	@Override
	public double getGlucoseValue() {
		return glucoseValue;
	}

	@Override
	public long getMillisecondsTimeChangeSincePrevious() {
		return millisecondsTimeChangeSincePrevious;
	}

	@Override
	public int getRecordNumber() {
		return recordNumber;
	}

	@Override
	public Sensor<T> getSensor() {
		return sensor;
	}

	@Override
	public TimeZone getTimeZone() {
		return timeZone;
	}

	@Override
	public T getTimestampLocal() {
		return timestampLocal;
	}

	@Override
	public T getTimestampUTC() {
		return timestampUTC;
	}

	/**
	 * The serial number and the sample number packed into one value, unique across sensors.
	 */
	public long getUniqueId() {
		return uniqueId;
	}

	@Override
	public boolean isFromSelectedSensor() {
		return fromSelectedSensor;
	}
}
