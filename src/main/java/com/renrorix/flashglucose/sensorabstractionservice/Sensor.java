package com.renrorix.flashglucose.sensorabstractionservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@Copyright("Copyright (c) 2015 Example Vendor.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
public final class Sensor<T> implements Parcelable {

	/**
	 * The security generation for a sensor that uses no security.
	 */
	public static final int SECURITY_GENERATION_NONE = 0;
	
	/**
	 * The first security generation.
	 */
	public static final int SECURITY_GENERATION_1 = 1;
	
	/**
	 * The second security generation.
	 */
	public static final int SECURITY_GENERATION_2 = 2;

	/**
	 * Our internal identifier after insertion into the data store.
	 */
	private final int recordNumber;
	
	/**
	 * The unique sensor ID.  This is not necessarily the sensor SN.
	 */
	private final long uniqueId;

	/**
	 * The user that owns this sensor.
	 */
	private final User user;

	/**
	 * The serial number of the sensor hardware.
	 */
	private final String serialNumber;
	
	/**
	 * The sensor's BLE address.
	 */
	private final byte[] bleAddress;
	
	/**
	 * The sensor start timestamp in UTC.
	 */
	private final T sensorStartTimestampUTC;

	/**
	 * The sensor start timestamp in the local time zone.
	 */
	private final T sensorStartTimestampLocal;
	
	/**
	 * The time zone in which the startTimestampLocal applies.
	 */
	private final TimeZone sensorStartTimeZone;
	
	/**
	 * The activation time of the sensor.
	 */
	private final Date activationTime;
	
	/**
	 * Whether or not the sensor supports streaming.
	 */
	private final boolean streamingAvailable;
	
	/**
	 * The number of minutes programmed for sensor warm-up.
	 */
	private final int warmupPeriodInMinutes;
	
	/**
	 * The assigned maximum duration of wear in minutes.
	 */
	private final int wearDurationInMinutes;
	
	/**
	 * 'true' if this sensor ended wear time before the full wear duration is allotted.  'false' if not.
	 */
	private final boolean endedEarly;
	
	/**
	 * The security generation negotiated between the sensor and the phone.
	 */
	private final int securityGeneration;
	
	/**
	 * A flag identifying if the sensor can currently be synchronized in streaming mode.
	 */
	private final boolean isOperatingInStreamingMode;
	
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
		Class<?> aClass = obj.getClass();
		// Exact class match. The class is final, so this behaves like instanceof.
		if (Sensor.class != aClass) {
			return false;
		}
		Sensor<?> other = (Sensor<?>) obj;
		// Identity is the serial number alone. Sensors with equal serials are equal regardless of
		// record number, unique ID or user, and two sensors with null serials are equal. hashCode
		// follows the same rule.
		if (serialNumber == null) {
			if (other.serialNumber != null) {
				return false;
			}
		} else if (!serialNumber.equals(other.serialNumber)) {
			return false;
		}
		return true;
	}

	/**
	 * The sensor's BLE address.
	 * 
	 * @return BLE address
	 */
	public byte[] getBleAddress() {
		return bleAddress;
	}

	/**
	 * 'true' if this sensor ended wear time before the full wear duration is allotted.  'false' if not.
	 * 
	 * @return Whether the sensor ended early or not.
	 */
	public boolean getEndedEarly() {
		return endedEarly;
	}

	/**
	 * Compute the time the sensor will stop glucose readings. 
	 * 
	 * @return The expiration Date.
	 */
	public Date getExpireTime() {
		// activationTime must be non-null here, in getWarmupEndTime and when parcelling. Minutes
		// are widened to long milliseconds before adding, so a wear duration of 20160 minutes adds
		// 1,209,600,000 ms without int overflow.
		long activationTimeMilliseconds = activationTime.getTime(); 
		long wearDurationInMilliseconds = TimeUnit.MINUTES.toMillis(wearDurationInMinutes);
		long expireTimeMilliseconds = activationTimeMilliseconds + wearDurationInMilliseconds;

		return new Date(expireTimeMilliseconds);
	}

	/**
	 * Indicates if the sensor is operating in streaming mode. 
	 * 
	 * @return Indicates if the sensor is operating in streaming mode.
	 */
	public boolean getIsOperatingInStreamingMode() {
		return isOperatingInStreamingMode;
	}

	/**
	 * Our internal identifier after insertion into the data store.
	 * 
	 * @return the recordNumber
	 */
	public int getRecordNumber() {
		return recordNumber;
	}

	/**
	 * The security generation negotiated between the sensor and the phone. 
	 * 
	 * @return The security generation, one of {@link #SECURITY_GENERATION_NONE}, {@link #SECURITY_GENERATION_1}
	 * or {@link #SECURITY_GENERATION_2}.
	 */
	public int getSecurityGeneration() {
		return securityGeneration;
	}

	/**
	 * The activation time of the sensor.
	 * 
	 * @return The activation time.
	 */
	public Date getSensorStartTime() {
		// Returns activationTime, not sensorStartTimestampUTC. The two are stored separately, and
		// nothing here keeps them in step.
		return activationTime;
	}
	
	public TimeZone getSensorStartTimeZone() {
		return sensorStartTimeZone;
	}
	
	/**
	 * The sensor start timestamp in the local time zone.
	 * 
	 * @return The local timestamp.
	 */
	public T getSensorStartTimestampLocal() {
		return sensorStartTimestampLocal;
	}
	
	/**
	 * The sensor start timestamp in UTC.
	 * 
	 * @return The UTC timestamp.
	 */
	public T getSensorStartTimestampUTC() {
		return sensorStartTimestampUTC;
	}
	
	/**
	 * The sensor serial number.
	 * 
	 * @return the serialNumber
	 */
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Whether or not the sensor supports streaming. 
	 * 
	 * @return true if streaming is available. 
	 */
	public boolean getStreamingAvailable() {
		return streamingAvailable;
	}

	/**
	 * The unique sensor ID.  This is not necessarily the sensor SN.
	 * 
	 * @return the uniqueId
	 */
	public long getUniqueId() {
		return uniqueId;
	}

	/**
	 * The user that owns this sensor.
	 * 
	 * @return the user
	 */
	public User getUser() {
		return user;
	}

	/**
	 * Computes the time the sensor's warm-up period ends.
	 *
	 * @return The warm-up end Date.
	 */
	public Date getWarmupEndTime() {
		// Warm-up and expiry both count from activation time, so warm-up minutes are part of the
		// wear duration. A warm-up of 60 minutes ends 3,600,000 ms after activation.
		long activationTimeMilliseconds = activationTime.getTime(); 
		long warmupPeriodInMilliseconds = TimeUnit.MINUTES.toMillis(warmupPeriodInMinutes);

		long warmupEndTimeMilliseconds = activationTimeMilliseconds + warmupPeriodInMilliseconds;
		
		return new Date(warmupEndTimeMilliseconds);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses only serialNumber so that it agrees with equals. A null serial hashes to 31.
		result = prime * result + ((serialNumber == null) ? 0 : serialNumber.hashCode());
		return result;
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
		dest.writeLong(uniqueId);
		dest.writeParcelable(user, flags);
		dest.writeString(serialNumber);
		// writeByteArray and createByteArray carry a null bleAddress through as null.
		dest.writeByteArray(bleAddress);
		// T must be a type Parcel.writeValue accepts, or writing fails at run time.
		dest.writeValue(sensorStartTimestampUTC);
		dest.writeValue(sensorStartTimestampLocal);
		dest.writeSerializable(sensorStartTimeZone);
		// Only the millisecond value of activationTime crosses the parcel. The receiver builds a
		// new Date from it.
		dest.writeLong(activationTime.getTime());
		// Booleans travel as ints, 1 for true and 0 for false. Reading treats any nonzero value as
		// true.
		dest.writeInt(streamingAvailable ? 1 : 0);
		dest.writeInt(warmupPeriodInMinutes);
		dest.writeInt(wearDurationInMinutes);
		dest.writeInt(endedEarly ? 1 : 0);
		dest.writeInt(securityGeneration);
		dest.writeInt(isOperatingInStreamingMode ? 1 : 0);
	}

	/**
	 * Constructor.
	 * 
	 * @param recordNumber Our internal identifier after insertion into the data store.
	 * @param uniqueId The unique sensor ID.  This is not necessarily the sensor SN.
     * @param user The user that owns this sensor.
     * @param serialNumber The serial number of the sensor hardware.
     * @param bleAddress The sensor's BLE address.
     * @param sensorStartTimestampUTC The sensor start timestamp in UTC.
     * @param sensorStartTimestampLocal The sensor start timestamp in the local time zone.
     * @param sensorStartTimeZone The time zone in which the startTimestampLocal applies.
     * @param activationTime The activation time of the sensor.
     * @param streamingAvailable Whether or not the sensor supports streaming.
     * @param warmupPeriodInMinutes The number of minutes programmed for sensor warm-up.
     * @param wearDurationInMinutes The assigned maximum duration of wear in minutes.
     * @param endedEarly 'true' if this sensor ended wear time before the full wear duration is
     * allotted.  'false' if not.
     * @param securityGeneration The security generation negotiated between the sensor and the phone.
     * @param isOperatingInStreamingMode A flag identifying if the sensor can currently be
     * synchronized in streaming mode.
	 */
	public Sensor(
			int recordNumber,
			long uniqueId,
			User user,
			String serialNumber,
			byte[] bleAddress,
			T sensorStartTimestampUTC,
			T sensorStartTimestampLocal,
			TimeZone sensorStartTimeZone,
			Date activationTime,
			boolean streamingAvailable,
			int warmupPeriodInMinutes,
			int wearDurationInMinutes,
			boolean endedEarly,
			int securityGeneration,
			boolean isOperatingInStreamingMode) {
		this.recordNumber = recordNumber;
		this.uniqueId = uniqueId;
		this.user = user;
		this.serialNumber = serialNumber;
		this.bleAddress = bleAddress;
		this.sensorStartTimestampUTC = sensorStartTimestampUTC;
		this.sensorStartTimestampLocal = sensorStartTimestampLocal;
		this.sensorStartTimeZone = sensorStartTimeZone;
		this.activationTime = activationTime;
		this.streamingAvailable = streamingAvailable;
		this.warmupPeriodInMinutes = warmupPeriodInMinutes;
		this.wearDurationInMinutes = wearDurationInMinutes;
		this.endedEarly = endedEarly;
		this.securityGeneration = securityGeneration;
		this.isOperatingInStreamingMode = isOperatingInStreamingMode;
	}

	public static final Parcelable.Creator<Sensor> CREATOR = new Parcelable.Creator<Sensor>() {
		@Override
		public Sensor<?> createFromParcel(Parcel source) {
			// Unparcelled sensors come back typed as Sensor<Object>. The timestamp type is not
			// carried, so callers cast.
			return new Sensor<Object>(source);
		}
		@Override
		public Sensor[] newArray(int size) {
			return new Sensor[size];
		}
	};
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Sensor(Parcel src) {
		recordNumber = src.readInt();
		uniqueId = src.readLong();
		// Uses the User class loader so the nested parcelable class can be resolved when reading.
		user = (User)src.readParcelable(User.class.getClassLoader());
		serialNumber = src.readString();
		bleAddress = src.createByteArray();
		// Unchecked cast. The value returns as whatever type was written and is not verified
		// against T.
		sensorStartTimestampUTC = (T)src.readValue(Sensor.class.getClassLoader());
		sensorStartTimestampLocal = (T)src.readValue(Sensor.class.getClassLoader());
		sensorStartTimeZone = (TimeZone)src.readSerializable();
		activationTime = new Date(src.readLong());
		streamingAvailable = src.readInt() != 0;
		warmupPeriodInMinutes = src.readInt();
		wearDurationInMinutes = src.readInt();
		endedEarly = src.readInt() != 0;
		securityGeneration = src.readInt();
		isOperatingInStreamingMode = src.readInt() != 0;
	}
}
