/*
 * Holds one streamed glucose reading: its sensor, UTC and local timestamps of type T, time zone,
 * value, rate of change, trend arrow and alarm. Equality and hash code look only at the record
 * number, so two readings with the same number but different values are equal and collapse into
 * one entry of a hash set. The reading is written to and read from a Parcel, and writeToParcel and
 * the private Parcel constructor must handle the same fields in the same order. CREATOR rebuilds
 * the reading with T as Object.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

/**
 * A reading received by streaming.
 */
public final class CurrentGlucose<T> implements SensorGlucose<T>, Parcelable {

	private final int recordNumber;
	private final Sensor<T> sensor;
	private final T timestampUTC;
	private final T timestampLocal;
	private final TimeZone timeZone;
	private final double glucoseValue;
	private final double rateOfChange;
	private final TrendArrow trendArrow;
	private final Alarm alarm;
	private final boolean isActionable;
	private final long millisecondsTimeChangeSincePrevious;
	private final boolean fromSelectedSensor;
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		Class<?> aClass = obj.getClass();
		// Compares exact classes, so only another CurrentGlucose, of any T, can be equal.
		if (CurrentGlucose.class != aClass) {
			return false;
		}
		CurrentGlucose<?> other = (CurrentGlucose<?>) obj;
		// Value, timestamps and sensor are ignored, so two readings with the same record number
		// count as the same reading.
		return this.recordNumber == other.recordNumber;
	}

	public Alarm getAlarm() {
		return alarm;
	}

	@Override
	public double getGlucoseValue() {
		return glucoseValue;
	}
	
	@Override
	public long getMillisecondsTimeChangeSincePrevious() {
		return millisecondsTimeChangeSincePrevious;
	}
	
	public double getRateOfChange() {
		return rateOfChange;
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

	public TrendArrow getTrendArrow() {
		return trendArrow;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses only the record number, which keeps the hash consistent with equals; for example,
		// record 5 gives 31 * 1 + 5 = 36.
		result = prime * result + recordNumber;
		return result;
	}

	public boolean isActionable() {
		return isActionable;
	}

	@Override
	public boolean isFromSelectedSensor() {
		return fromSelectedSensor;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(recordNumber);
		// The sensor is written as a nested Parcelable and read back with Sensor's class loader.
		dest.writeParcelable(sensor, flags);
		// writeValue writes a type tag before each timestamp, so T must be a type that
		// Parcel.writeValue supports; otherwise it throws.
		dest.writeValue(timestampUTC);
		dest.writeValue(timestampLocal);
		dest.writeSerializable(timeZone);
		dest.writeDouble(glucoseValue);
		dest.writeDouble(rateOfChange);
		dest.writeSerializable(trendArrow);
		dest.writeSerializable(alarm);
		// Booleans travel as int 1 or 0 and are read back as non-zero.
		dest.writeInt(isActionable ? 1 : 0);
		dest.writeLong(millisecondsTimeChangeSincePrevious);
		dest.writeInt(fromSelectedSensor ? 1 : 0);
	}
	
	public CurrentGlucose(
			int recordNumber,
			Sensor<T> sensor,
			T timestampUTC,
			T timestampLocal,
			TimeZone timeZone,
			double glucoseValue,
			double rateOfChange,
			TrendArrow trendArrow,
			Alarm alarm,
			boolean isActionable,
			long millisecondsTimeChangeSincePrevious,
			boolean fromSelectedSensor) {
		super();
		this.recordNumber = recordNumber;
		this.sensor = sensor;
		this.timestampUTC = timestampUTC;
		this.timestampLocal = timestampLocal;
		this.timeZone = timeZone;
		this.glucoseValue = glucoseValue;
		this.rateOfChange = rateOfChange;
		this.trendArrow = trendArrow;
		this.alarm = alarm;
		this.isActionable = isActionable;
		this.millisecondsTimeChangeSincePrevious = millisecondsTimeChangeSincePrevious;
		this.fromSelectedSensor = fromSelectedSensor;
	}

	public static final Parcelable.Creator<CurrentGlucose> CREATOR = new Parcelable.Creator<CurrentGlucose>() {
		@Override
		public CurrentGlucose<?> createFromParcel(Parcel source) {
			// A parcel does not carry the type argument, so the rebuilt reading is typed Object,
			// while the timestamps keep their runtime class.
			return new CurrentGlucose<Object>(source);
		}
		@Override
		public CurrentGlucose[] newArray(int size) {
			return new CurrentGlucose[size];
		}
	};
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private CurrentGlucose(Parcel src) {
		recordNumber = src.readInt();
		sensor = src.readParcelable(Sensor.class.getClassLoader());
		// This cast is unchecked; a wrong T surfaces only where a caller uses the timestamp.
		timestampUTC = (T) src.readValue(CurrentGlucose.class.getClassLoader());
		timestampLocal = (T) src.readValue(CurrentGlucose.class.getClassLoader());
		// The time zone, trend arrow and alarm are read back through Java serialization, in the
		// order in which they were written.
		timeZone = (TimeZone)src.readSerializable();
		glucoseValue = src.readDouble();
		rateOfChange = src.readDouble();
		trendArrow = (TrendArrow)src.readSerializable();
		alarm = (Alarm)src.readSerializable();
		isActionable = src.readInt() != 0;
		millisecondsTimeChangeSincePrevious = src.readLong();
		fromSelectedSensor = src.readInt() != 0;
	}
}
