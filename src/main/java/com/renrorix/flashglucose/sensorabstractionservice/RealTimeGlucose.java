package com.renrorix.flashglucose.sensorabstractionservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

@Copyright("Copyright (c) 2015 Example Vendor.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
public final class RealTimeGlucose<T> implements SensorGlucose<T>, Parcelable {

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
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class match. The class is final, so this behaves like instanceof.
		Class<?> aClass = obj.getClass();
		if (RealTimeGlucose.class != aClass) {
			return false;
		}
		RealTimeGlucose<?> other = (RealTimeGlucose<?>) obj;
		// Identity is the record number alone. Two readings with the same record number are equal
		// even if glucose, sensor or timestamps differ. hashCode must stay in step with this.
		return this.recordNumber == other.recordNumber;
	}

	/**
	 * If an alarm state is active, this object describes that state.
	 * 
	 * @return The alarm associated with this reading.
	 */
	public Alarm getAlarm() {
		return alarm;
	}

	/**
	 * Produces the glucose value.
	 * 
	 * @return The actual glucose value.
	 */
	@Override
	public double getGlucoseValue() {
		return glucoseValue;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getMillisecondsTimeChangeSincePrevious() {
		return millisecondsTimeChangeSincePrevious;
	}
	
	/**
	 * Produces the rate of change calculated along with the glucose value.
	 * 
	 * @return The rate of change value reported by the sensor.
	 */
	public double getRateOfChange() {
		return rateOfChange;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getRecordNumber() {
		return recordNumber;
	}

	/**
	 * The {@link Sensor} to which the glucose value applies.
	 * 
	 * @return The sensor.
	 */
	@Override
	public Sensor<T> getSensor() {
		return sensor;
	}
	
	/**
	 * Time zone for timestampLocal.
	 * 
	 * @return the time zone of the local timestamp.
	 */
	@Override
	public TimeZone getTimeZone() {
		return timeZone;
	}
	
	/**
	 * The date/time the system assigned to the reading in the reader's local time zone.
	 * 
	 * @return The local timestamp for the reading.
	 */
	@Override
	public T getTimestampLocal() {
		return timestampLocal;
	}

	/**
	 * The date/time the system assigned to the reading in UTC.
	 * 
	 * @return The UTC timestamp for the reading.
	 */
	@Override
	public T getTimestampUTC() {
		return timestampUTC;
	}

	/**
	 * Describes the trend arrow reported from the sensor.
	 * 
	 * @return The trend arrow.
	 */
	public TrendArrow getTrendArrow() {
		return trendArrow;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses only recordNumber so that it agrees with equals. For record number 5 the result is
		// 31 * 1 + 5 = 36.
		result = prime * result + recordNumber;
		return result;
	}

	/**
	 * 'true' if this RealTimeGlucose is the most recent real time glucose reading from the sensor.  'false' if not.
	 * 
	 * @return The actionable flag, true for the most recent glucose reading.
	 */
	public boolean isActionable() {
		return isActionable;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isFromSelectedSensor() {
		return fromSelectedSensor;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This field order is the wire format. The Parcel constructor reads in exactly this order,
		// so any change has to be made in both places.
		dest.writeInt(recordNumber);
		dest.writeParcelable(sensor, flags);
		// writeValue is used because T is generic. T must be a type Parcel.writeValue accepts, or
		// writing fails at run time.
		dest.writeValue(timestampUTC);
		dest.writeValue(timestampLocal);
		dest.writeSerializable(timeZone);
		dest.writeDouble(glucoseValue);
		dest.writeDouble(rateOfChange);
		dest.writeSerializable(trendArrow);
		dest.writeSerializable(alarm);
		// Booleans travel as ints, 1 for true and 0 for false. Reading treats any nonzero value as
		// true.
		dest.writeInt(isActionable ? 1 : 0);
		dest.writeLong(millisecondsTimeChangeSincePrevious);
		dest.writeInt(fromSelectedSensor ? 1 : 0);
	}
	
	public RealTimeGlucose(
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

	public static final Parcelable.Creator<RealTimeGlucose> CREATOR = new Parcelable.Creator<RealTimeGlucose>() {
		@Override
		public RealTimeGlucose<?> createFromParcel(Parcel source) {
			// Unparcelled readings come back typed as RealTimeGlucose<Object>. The timestamp type
			// is not carried, so callers cast.
			return new RealTimeGlucose<Object>(source);
		}
		@Override
		public RealTimeGlucose[] newArray(int size) {
			return new RealTimeGlucose[size];
		}
	};
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private RealTimeGlucose(Parcel src) {
		recordNumber = src.readInt();
		sensor = src.readParcelable(Sensor.class.getClassLoader());
		// Unchecked cast. The value returns as whatever type was written and is not verified
		// against T.
		timestampUTC = (T) src.readValue(RealTimeGlucose.class.getClassLoader());
		timestampLocal = (T) src.readValue(RealTimeGlucose.class.getClassLoader());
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
