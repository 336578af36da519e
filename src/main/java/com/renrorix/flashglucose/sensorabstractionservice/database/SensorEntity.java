package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.renrorix.flashglucose.sensorabstractionservice.Copyright;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.TimeZone;

/**
 * <code>SensorEntity</code> represents a sensor.  Instances of <code>SensorEntity</code> are written to and retrieved 
 * from the database using ORMLite.
 */
@Copyright("Copyright (c) 2015 Example Holdings Ltd.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
@DatabaseTable(tableName = "sensors")
public class SensorEntity extends IntegrityCheckedEntity {

	/**
	 * {@link #attenuationState}
	 */
	public static final String ATTENUATION_STATE_COLUMN = "attenuationState";

	/**
	 * {@link #bleAddress}
	 */
	public static final String BLE_ADDRESS_COLUMN = "bleAddress";

	/**
	 * {@link #compositeState}
	 */
	public static final String COMPOSITE_STATE_COLUMN = "compositeState";

	/**
	 * {@link #enableStreamingTimestamp}
	 */
	public static final String ENABLE_STREAMING_TIMESTAMP_COLUMN = "enableStreamingTimestamp";

	/**
	 * {@link #endedEarly}
	 */
	public static final String ENDED_EARLY_COLUMN = "endedEarly";

	/**
	 * {@link #sensorId}
	 */
	public static final String ID_COLUMN = "sensorId";

	/**
	 * {@link #initialPatchInformation}
	 */
	public static final String INITIAL_PATCH_INFORMATION_COLUMN = "initialPatchInformation";

	/**
	 * {@link #isOperatingInStreamingMode}
	 */
	public static final String IS_OPERATING_IN_STREAMING_MODE_COLUMN = "isOperatingInStreamingMode";

	/**
	 * {@link #lastScanSampleNumber}
	 */
	public static final String LAST_SCAN_SAMPLE_NUMBER_COLUMN = "lastScanSampleNumber";

	/**
	 * {@link #lastScanTimestampLocal}
	 */
	public static final String LAST_SCAN_TIMESTAMP_LOCAL_COLUMN = "lastScanTimestampLocal";

	/**
	 * {@link #lastScanTimestampUTC}
	 */
	public static final String LAST_SCAN_TIMESTAMP_UTC_COLUMN = "lastScanTimestampUTC";

	/**
	 * {@link #lastScanTimeZone}
	 */
	public static final String LAST_SCAN_TIMEZONE_COLUMN = "lastScanTimeZone";

	/**
	 * {@link #lsaDetected}
	 */
	public static final String LSA_DETECTED_COLUMN = "lsaDetected";

	/**
	 * {@link #measurementState}
	 */
	public static final String MEASUREMENT_STATE_COLUMN = "measurementState";

	/**
	 * {@link #personalizationIndex}
	 */
	public static final String PERSONALIZATION_INDEX_COLUMN = "personalizationIndex";

	/**
	 * {@link #sensorStartTimestampLocal}
	 */
	public static final String SENSOR_START_TIMESTAMP_LOCAL_COLUMN = "sensorStartTimestampLocal";

	/**
	 * {@link #sensorStartTimestampUTC}
	 */
	public static final String SENSOR_START_TIMESTAMP_UTC_COLUMN = "sensorStartTimestampUTC";

	/**
	 * {@link #sensorStartTimeZone}
	 */
	public static final String SENSOR_START_TIMEZONE_COLUMN = "sensorStartTimeZone";

	/**
	 * {@link #serialNumber}
	 */
	public static final String SERIAL_NUMBER_COLUMN = "serialNumber";

	/**
	 * {@link #streamingAuthenticationData}
	 */
	public static final String STREAMING_AUTHENTICATION_DATA = "streamingAuthenticationData";

	/**
	 * {@link #streamingUnlockCount}
	 */
	public static final String STREAMING_UNLOCK_COUNT_COLUMN = "streamingUnlockCount";

	/**
	 * {@link #uniqueIdentifier}
	 */
	public static final String UNIQUE_IDENTIFIER_COLUMN = "uniqueIdentifier";

	/**
	 * {@link #unrecordedHistoricTimeChange}
	 */
	public static final String UNRECORDED_HISTORIC_TIME_CHANGE_COLUMN = "unrecordedHistoricTimeChange";

	/**
	 * {@link #unrecordedRealTimeTimeChange}
	 */
	public static final String UNRECORDED_REAL_TIME_TIME_CHANGE_COLUMN = "unrecordedRealTimeTimeChange";

	/**
	 * {@link #user}
	 */
	public static final String USER_COLUMN = "userId";

	/**
	 * {@link #warmupPeriodInMinutes}
	 */
	public static final String WARMUP_PERIOD_IN_MINUTES_COLUMN = "warmupPeriodInMinutes";

	/**
	 * {@link #wearDurationInMinutes}
	 */
	public static final String WEAR_DURATION_IN_MINUTES_COLUMN = "wearDurationInMinutes";

	/**
	 * CGM sensor attenuation information, stored as a binary blob.
	 */
	@DatabaseField(canBeNull = true, columnName = ATTENUATION_STATE_COLUMN, dataType = DataType.BYTE_ARRAY)
	private byte[] attenuationState;

	/**
	 * Bluetooth LE address for the sensor.
	 */
	@DatabaseField(canBeNull = true, columnName = BLE_ADDRESS_COLUMN, dataType = DataType.BYTE_ARRAY)
	private byte[] bleAddress;
	
	/**
	 * CGM sensor composite information, stored as a binary blob.
	 */
	@DatabaseField(canBeNull = true, columnName = COMPOSITE_STATE_COLUMN, dataType = DataType.BYTE_ARRAY)
	private byte[] compositeState;

	/**
	 * Time when the sensor switched to streaming mode.
	 */
	@DatabaseField(canBeNull = false, columnName = ENABLE_STREAMING_TIMESTAMP_COLUMN)
	private int enableStreamingTimestamp;

	/**
	 * CGM sensor end early indicator.
	 */
	@DatabaseField(canBeNull = false, columnName = ENDED_EARLY_COLUMN)
	private boolean endedEarly;

	/**
	 * Unique identifier for the database row.
	 */
	@DatabaseField(columnName = ID_COLUMN, generatedId = true)
	private int sensorId;

	/**
	 * LSA initial patch information.
	 */
	@DatabaseField(canBeNull = false, columnName = INITIAL_PATCH_INFORMATION_COLUMN, dataType = DataType.BYTE_ARRAY)
	private byte[] initialPatchInformation;

	/**
	 * Whether the sensor is operating in streaming mode.
	 */
	@DatabaseField(canBeNull = false, columnName = IS_OPERATING_IN_STREAMING_MODE_COLUMN, dataType = DataType.BOOLEAN)
	private boolean isOperatingInStreamingMode;

	/**
	 * Sample number of the most recent scan received for this sensor.
	 */
	@DatabaseField(canBeNull = false, columnName = LAST_SCAN_SAMPLE_NUMBER_COLUMN)
	private int lastScanSampleNumber;

	/**
	 * Local timestamp of the most recent scan received for this sensor.
	 */
	@DatabaseField(canBeNull = false, columnName = LAST_SCAN_TIMESTAMP_LOCAL_COLUMN)
	private long lastScanTimestampLocal;

	/**
	 * UTC timestamp of the most recent scan received for this sensor.
	 */
	@DatabaseField(canBeNull = false, columnName = LAST_SCAN_TIMESTAMP_UTC_COLUMN)
	private long lastScanTimestampUTC;

	/**
	 * Time zone ID of the most recent scan received for this sensor.
	 */
	@DatabaseField(canBeNull = false, columnName = LAST_SCAN_TIMEZONE_COLUMN)
	private String lastScanTimeZone;

	/**
	 * CGM sensor LSA detected indicator.
	 */
	@DatabaseField(canBeNull = false, columnName = LSA_DETECTED_COLUMN)
	private boolean lsaDetected;

	/**
	 * CGM sensor measurement information, stored as a binary blob.
	 */
	@DatabaseField(canBeNull = true, columnName = MEASUREMENT_STATE_COLUMN, dataType = DataType.BYTE_ARRAY)
	private byte[] measurementState;

	/**
	 * Sensor personalization index.
	 */
	@DatabaseField(canBeNull = false, columnName = PERSONALIZATION_INDEX_COLUMN)
	private int personalizationIndex;

	/**
	 * Local time when the sensor was started.
	 */
	@DatabaseField(canBeNull = false, columnName = SENSOR_START_TIMESTAMP_LOCAL_COLUMN)
	private long sensorStartTimestampLocal;

	/**
	 * UTC time when the sensor was started.
	 */
	@DatabaseField(canBeNull = false, columnName = SENSOR_START_TIMESTAMP_UTC_COLUMN, index = true)
	private long sensorStartTimestampUTC;

	/**
	 * Time zone ID when the sensor was started.
	 */
	@DatabaseField(canBeNull = false, columnName = SENSOR_START_TIMEZONE_COLUMN)
	private String sensorStartTimeZone;

	/**
	 * Sensor serial number.
	 */
	@DatabaseField(canBeNull = false, columnName = SERIAL_NUMBER_COLUMN, index = true, unique = true)
	private String serialNumber;

    /**
     * The authentication data for this sensor.
     */
    @DatabaseField(canBeNull = true, columnName = STREAMING_AUTHENTICATION_DATA, dataType = DataType.BYTE_ARRAY)
    private byte[] streamingAuthenticationData;

	/**
	 * LSA unlock count.
	 */
	@DatabaseField(canBeNull = false, columnName = STREAMING_UNLOCK_COUNT_COLUMN)
	private int streamingUnlockCount;

	/**
	 * Factory unique identifier for the sensor.
	 */
	@DatabaseField(canBeNull = false, columnName = UNIQUE_IDENTIFIER_COLUMN, dataType = DataType.BYTE_ARRAY)
	private byte[] uniqueIdentifier;

	/**
	 * Computed duration, in milliseconds, for unrecorded time change intervals expired by the system before the after
	 * the historic timeline when the sensor was started.
	 */
	@DatabaseField(canBeNull = false, columnName = UNRECORDED_HISTORIC_TIME_CHANGE_COLUMN)
	private long unrecordedHistoricTimeChange;

	/**
	 * Computed duration, in milliseconds, for unrecorded time change intervals expired by the system before the after
	 * the real time timeline when the sensor was started.
	 */
	@DatabaseField(canBeNull = false, columnName = UNRECORDED_REAL_TIME_TIME_CHANGE_COLUMN)
	private long unrecordedRealTimeTimeChange;

	/**
	 * The user for whom this sensor was enabled.
	 */
	@DatabaseField(canBeNull = false, columnName = USER_COLUMN, foreign = true)
	private UserEntity user;

	/**
	 * The warmup period, in minutes, for this sensor.
	 */
	@DatabaseField(canBeNull = false, columnName = WARMUP_PERIOD_IN_MINUTES_COLUMN)
	private int warmupPeriodInMinutes;

	/**
	 * The wear duration, in minutes, for this sensor.
	 */
	@DatabaseField(canBeNull = false, columnName = WEAR_DURATION_IN_MINUTES_COLUMN)
	private int wearDurationInMinutes;

	/**
	 * Default constructor, for use by ORMLite only.
	 */
	@Deprecated
	public SensorEntity()
		{ }

	/**
	 * Identity is the generated row id alone. Two instances with the same sensorId are equal even
	 * when every other field differs, and instances created but not yet stored all hold the
	 * default id 0.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses an exact class match rather than instanceof, so a subclass instance never equals a
		// SensorEntity and equals stays symmetric.
		if (getClass() != obj.getClass()) {
			return false;
		}
		SensorEntity other = (SensorEntity) obj;
		if (sensorId != other.sensorId) {
			return false;
		}
		return true;
	}

	/**
	 * Get the attenuation state information.
	 *
	 * @return
	 * 		the attenuation state information.
	 */
	public byte[] getAttenuationState()
		{
		// Array getters in this class return the stored array itself. Change a value only through
		// its setter so that updateCrc runs.
		return attenuationState;
		}

	/**
	 * Gets the sensor's BLE address, or null if this sensor does not support Bluetooth LE.
	 *
	 * @return
	 * 		the sensor's BLE address, or null if not applicable.
	 */
	public byte[] getBleAddress()
		{
		return bleAddress;
		}

	/**
	 * Writes every persisted field except sensorId, in a fixed order. The generated row id is left
	 * out, so the output does not change when the row is first stored. Reordering a write, adding
	 * one or changing its encoding changes the bytes produced for the same field values.
	 */
	@Override
	public final void getBytes(DataOutputStream outputStream) {

		try {
			// user must be non-null. Only the user's row id is written, not its name, so linking
			// the sensor to another user row changes the output.
			outputStream.writeInt(user.getId());
			// writeUTF emits a 2-byte length followed by modified UTF-8. A null serialNumber
			// throws NullPointerException. More than 65535 encoded bytes throws
			// UTFDataFormatException, which is rethrown below.
			outputStream.writeUTF(serialNumber);
			// Required arrays are written raw, with no length. A null uniqueIdentifier or
			// initialPatchInformation throws NullPointerException.
			outputStream.write(uniqueIdentifier);
			outputStream.writeInt(personalizationIndex);
			outputStream.write(initialPatchInformation);
			outputStream.writeInt(enableStreamingTimestamp);
			outputStream.writeInt(streamingUnlockCount);

			// Timestamps are written as 8-byte big-endian longs. Time zones are written as their
			// stored ID strings.
			outputStream.writeLong(sensorStartTimestampUTC);
			outputStream.writeLong(sensorStartTimestampLocal);
			outputStream.writeUTF(sensorStartTimeZone);
			outputStream.writeLong(lastScanTimestampUTC);
			outputStream.writeLong(lastScanTimestampLocal);
			outputStream.writeUTF(lastScanTimeZone);
			outputStream.writeInt(lastScanSampleNumber);
			// writeBoolean takes one byte: 1 for true, 0 for false.
			outputStream.writeBoolean(endedEarly);

			// The three state blobs are optional. A null array writes nothing, and no length or
			// presence flag is written, so a null array and an empty one yield the same bytes.
			if (compositeState != null) {
				outputStream.write(compositeState);
			}
			if (attenuationState != null) {
				outputStream.write(attenuationState);
			}
			if (measurementState != null) {
				outputStream.write(measurementState);
			}
			outputStream.writeBoolean(lsaDetected);
			// Both unrecorded time changes are millisecond durations written as longs.
			outputStream.writeLong(unrecordedHistoricTimeChange);
			outputStream.writeLong(unrecordedRealTimeTimeChange);
			outputStream.writeInt(warmupPeriodInMinutes);
			outputStream.writeInt(wearDurationInMinutes);
			// Follows the same null-writes-nothing rule as the state blobs. The shorter
			// constructor leaves both this and bleAddress null.
			if (streamingAuthenticationData != null) {
				outputStream.write(streamingAuthenticationData);
			}
			if (bleAddress != null) {
				outputStream.write(bleAddress);
			}
			outputStream.writeBoolean(isOperatingInStreamingMode);
		}
		catch (IOException ex) {
			// The IOException escapes unchecked because rethrow never returns normally. The throw
			// keyword here only tells the compiler that this branch ends.
			throw rethrow(ex);
		}
	}

	/**
	 * Get the composite state information.
     *
	 * @return
	 * 		the composite state information.
	 */
	public byte[] getCompositeState()
		{
		return compositeState;
		}

	/**
	 * Gets the time when the sensor switched to streaming mode.
	 *
	 * @return
	 * 		the time when the sensor switched to streaming mode.
	 */
	public int getEnableStreamingTimestamp()
		{
		return enableStreamingTimestamp;
		}

	/**
	 * Gets the end early indicator.
	 *
	 * @return
	 * 		the end early indicator.
	 */
	public boolean getEndedEarly()
		{
		return endedEarly;
		}

	/**
	 * Get the unique identifier for the database row.
	 *
	 * @return
	 * 		the unique identifier for the database row.
	 */
	public int getId()
		{
		return sensorId;
		}

	/**
	 * Gets the LSA initial patch information.
	 *
	 * @return
	 * 		the LSA initial patch information.
	 */
	public byte[] getInitialPatchInformation()
		{
		return initialPatchInformation;
		}

	/**
	 * Get whether the sensor is operating in streaming mode.
	 *
	 * @return
	 * 		whether the sensor is operating in streaming mode.
	 */
	public boolean getIsOperatingInStreamingMode()
		{
		return isOperatingInStreamingMode;
		}

	/**
	 * Get the sample number of the most recent scan received for this sensor.
	 *
	 * @return
	 * 		the sample number of the most recent scan received for this sensor.
	 */
	public int getLastScanSampleNumber()
		{
		return lastScanSampleNumber;
		}

	/**
	 * Get the time zone of the most recent scan received for this sensor.
	 *
	 * @return
	 * 		the time zone of the most recent scan received for this sensor.
	 */
	public TimeZone getLastScanTimeZone()
		{
		// The stored ID is looked up on each call. An ID the runtime does not recognise yields GMT
		// rather than an error.
		return TimeZone.getTimeZone(lastScanTimeZone);
		}

	/**
	 * Get the local timestamp of the most recent scan received for this sensor.
	 *
	 * @return
	 * 		the local timestamp of the most recent scan received for this sensor.
	 */
	public long getLastScanTimestampLocal()
		{
		return lastScanTimestampLocal;
		}

	/**
	 * Get the UTC timestamp of the most recent scan received for this sensor.
	 *
	 * @return
	 * 		the UTC timestamp of the most recent scan received for this sensor.
	 */
	public long getLastScanTimestampUTC()
		{
		return lastScanTimestampUTC;
		}

	/**
	 * Gets the LSA detected indicator.
	 *
	 * @return
	 * 		the LSA detected indicator.
	 */
	public boolean getLsaDetected()
		{
		return lsaDetected;
		}

	/**
	 * Get the measurement state information.
	 *
	 * @return
	 * 		the measurement state information.
	 */
	public byte[] getMeasurementState()
		{
		return measurementState;
		}

	/**
	 * Gets the sensor personalization index.
	 *
	 * @return
	 * 		the sensor personalization index.
	 */
	public int getPersonalizationIndex()
		{
		return personalizationIndex;
		}

	/**
	 * Get the time zone at which the sensor was started.
	 *
	 * @return
	 * 		the time zone at which the sensor was started.
	 */
	public TimeZone getSensorStartTimeZone()
		{
		// Same lookup as the last scan time zone: an unrecognised stored ID yields GMT.
		return TimeZone.getTimeZone(sensorStartTimeZone);
		}

	/**
	 * Get the local timestamp at which this sensor was started.
	 *
	 * @return
	 * 		the local timestamp at which this sensor was started.
	 */
	public long getSensorStartTimestampLocal()
		{
		return sensorStartTimestampLocal;
		}

	/**
	 * Get the UTC timestamp at which this sensor was started.
	 *
	 * @return
	 * 		the UTC timestamp at which this sensor was started.
	 */
	public long getSensorStartTimestampUTC()
		{
		return sensorStartTimestampUTC;
		}

	/**
	 * Gets the sensor serial number.
	 *
	 * @return
	 * 		the sensor serial number.
	 */
	public String getSerialNumber()
		{
		return serialNumber;
		}

    /**
     * Gets the streaming authentication data for this sensor.
     * @return
     *     the streaming authentication data for this sensor.
     */
    public byte[] getStreamingAuthenticationData()
        {
        return streamingAuthenticationData;
        }

	/**
	 * Gets the LSA unlock count.
	 *
	 * @return
	 * 		the LSA unlock count.
	 */
	public int getStreamingUnlockCount()
		{
		return streamingUnlockCount;
		}

	/**
	 * Gets the sensor factory unique identifier.
	 *
	 * @return
	 * 		the factory unique identifier.
	 */
	public byte[] getUniqueIdentifier()
		{
		return uniqueIdentifier;
		}

	/**
	 * Gets the computed duration, in milliseconds, for unrecorded time change intervals expired by the system before
	 * the after the historic timeline when the sensor was started.
	 *
	 * @return
	 * 		the computed duration, in milliseconds, for unrecorded time change intervals expired by the system before
	 * 		the after the historic timeline when the sensor was started.
	 */
	public long getUnrecordedHistoricTimeChange()
		{
		return unrecordedHistoricTimeChange;
		}

	/**
	 * Gets the computed duration, in milliseconds, for unrecorded time change intervals expired by the system before
	 * the after the real time timeline when the sensor was started.
	 *
	 * @return
	 * 		the computed duration, in milliseconds, for unrecorded time change intervals expired by the system before
	 * 		the after the real time timeline when the sensor was started.
	 */
	public long getUnrecordedRealTimeTimeChange()
		{
		return unrecordedRealTimeTimeChange;
		}

	/**
	 * Gets the user for whom this sensor was enabled.
	 *
	 * @return
	 * 		the user for whom this sensor was enabled.
	 */
	public UserEntity getUser()
		{
		return user;
		}

	/**
	 * Get the warmup period, in minutes, for this sensor.
	 *
	 * @return
	 * 		the warmup period, in minutes, for this sensor.
	 */
	public int getWarmupPeriodInMinutes() {
		return warmupPeriodInMinutes;
	}

	/**
	 * Get the wear duration, in minutes, for this sensor.
	 *
	 * @return
	 * 		the wear duration, in minutes, for this sensor.
	 */
	public int getWearDurationInMinutes() {
		return wearDurationInMinutes;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With prime 31 and a start of 1, the hash is 31 + sensorId; for example, sensorId 5 gives
		// 36. Only sensorId is used, which matches equals.
		result = prime * result + sensorId;
		return result;
	}

	/**
	 * Set the attenuation state information.
	 *
	 * @param attenuationState
	 * 		the attenuation state information.
	 */
	public void setAttenuationState(byte[] attenuationState)
		{
		// Every setter assigns first and calls updateCrc last, so updateCrc runs against the new
		// value. The array is kept by reference.
		this.attenuationState = attenuationState;
		updateCrc();
		}

	/**
	 * Sets the sensor's BLE address.
	 *
	 * @param bleAddress
	 * 		the sensor's BLE address.
	 */
	public void setBleAddress(byte[] bleAddress)
		{
		this.bleAddress = bleAddress;
		updateCrc();
		}

	/**
	 * Set the composite state information.
	 *
	 * @param compositeState
	 * 		the composite state information.
	 */
	public void setCompositeState(byte[] compositeState)
		{
		this.compositeState = compositeState;
		updateCrc();
		}

	/**
	 * Sets the time when the sensor switched to streaming mode.
	 *
	 * @param enableStreamingTimestamp
	 * 		the time when the sensor switched to streaming mode.
	 */
	public void setEnableStreamingTimestamp(int enableStreamingTimestamp)
		{
		this.enableStreamingTimestamp = enableStreamingTimestamp;
		updateCrc();
		}

	/**
	 * Sets the end early indicator.
	 *
	 * @param endedEarly
	 * 		the end early indicator.
	 */
	public void setEndedEarly(boolean endedEarly)
		{
		this.endedEarly = endedEarly;
		updateCrc();
		}

	/**
	 * Sets the LSA initial patch information.
	 *
	 * @param initialPatchInformation
	 * 		the LSA initial patch information.
	 */
	public void setInitialPatchInformation(byte[] initialPatchInformation)
		{
		this.initialPatchInformation = initialPatchInformation;
		updateCrc();
		}

	/**
	 * Sets the LSA detected indicator.
	 *
	 * @param lsaDetected
	 * 		the LSA detected indicator.
	 */
	public void setLsaDetected(boolean lsaDetected)
		{
		this.lsaDetected = lsaDetected;
		updateCrc();
		}

	/**
	 * Sets the measurement state information.
	 *
	 * @param measurementState
	 * 		the measurement state information.
	 */
	public void setMeasurementState(byte[] measurementState)
		{
		this.measurementState = measurementState;
		updateCrc();
		}

	/**
	 * Sets the time information for the most recent scan received for this sensor.
	 *
	 * @param lastScanTimestampUTC
	 * 		the UTC timestamp of the most recent scan.
	 * @param lastScanTimestampLocal
	 * 		the local timestamp of the most recent scan.
	 * @param lastScanTimeZone
	 * 		the time zone of the most recent scan.
	 * @param lastScanSampleNumber
	 * 		the sample number of the most recent scan.
	 */
	public void setScanTimeInformation(long lastScanTimestampUTC, long lastScanTimestampLocal, TimeZone lastScanTimeZone,
		int lastScanSampleNumber) {
		// All four scan fields are assigned before the single updateCrc call.
		this.lastScanTimestampUTC = lastScanTimestampUTC;
		this.lastScanTimestampLocal = lastScanTimestampLocal;
		// Only the ID string is stored. A null time zone throws NullPointerException here, after
		// both timestamps have already changed and before updateCrc runs.
		this.lastScanTimeZone = lastScanTimeZone.getID();
		this.lastScanSampleNumber = lastScanSampleNumber;
		updateCrc();
	}

    /**
     * Sets the streaming authentication data for the sensor.
     *
     * @param streamingAuthenticationData
     *     the streaming authentication data for the sensor.
     */
    public void setStreamingAuthenticationData(byte[] streamingAuthenticationData)
        {
        this.streamingAuthenticationData = streamingAuthenticationData;
        updateCrc();
        }

	/**
	 * Sets the LSA unlock count.
	 *
	 * @param streamingUnlockCount
	 * 		the LSA unlock count.
	 */
	public void setStreamingUnlockCount(int streamingUnlockCount)
		{
		this.streamingUnlockCount = streamingUnlockCount;
		updateCrc();
		}

	/**
	 * Sets the computed duration, in milliseconds, for unrecorded time change intervals expired by the system before
	 * the after the historic timeline when the sensor was started.
	 *
	 * @param unrecordedHistoricTimeChange
	 * 		the computed duration, in milliseconds, for unrecorded time change intervals expired by the system before
	 * 		the after the historic timeline when the sensor was started.
	 */
	public void setUnrecordedHistoricTimeChange(long unrecordedHistoricTimeChange)
		{
		this.unrecordedHistoricTimeChange = unrecordedHistoricTimeChange;
		updateCrc();
		}

	/**
	 * Sets the computed duration, in milliseconds, for unrecorded time change intervals expired by the system before
	 * the after the real time timeline when the sensor was started.
	 *
	 * @param unrecordedRealTimeTimeChange
	 * 		the computed duration, in milliseconds, for unrecorded time change intervals expired by the system before
	 * 		the after the real time timeline when the sensor was started.
	 */
	public void setUnrecordedRealTimeTimeChange(long unrecordedRealTimeTimeChange)
		{
		this.unrecordedRealTimeTimeChange = unrecordedRealTimeTimeChange;
		updateCrc();
		}

	/**
	 * Constructs a <code>SensorEntity</code> with the specified values, without streaming authentication data or BLE
	 * address, and not operating in streaming mode.
	 *
	 * @param user
	 * 		the user for whom this sensor was enabled.
	 * @param serialNumber
	 * 		the sensor serial number.
	 * @param uniqueIdentifier
	 * 		the sensor factory unique identifier.
	 * @param personalizationIndex
	 * 		the sensor personalization index.
	 * @param initialPatchInformation
	 * 		the LSA initial patch information.
	 * @param enableStreamingTimestamp
	 * 		the time when the sensor switched to streaming mode.
	 * @param sensorStartTimestampUTC
	 * 		the UTC timestamp at which this sensor was started.
	 * @param sensorStartTimestampLocal
	 * 		the local timestamp at which this sensor was started.
	 * @param sensorStartTimeZone
	 * 		the time zone at which the sensor was started.
	 * @param lastScanTimestampUTC
	 * 		the UTC timestamp of the most recent scan received for this sensor.
	 * @param lastScanTimestampLocal
	 * 		the local timestamp of the most recent scan received for this sensor.
	 * @param lastScanSampleNumber
	 * 		the sample number of the most recent scan received for this sensor.
	 * @param measurementState
	 * 		the measurement state information.
	 * @param warmupPeriodInMinutes
	 * 		the warmup period, in minutes, for this sensor.
	 * @param wearDurationInMinutes
	 * 		the wear duration, in minutes, for this sensor.
	 */
	public SensorEntity(UserEntity user, String serialNumber, byte[] uniqueIdentifier, int personalizationIndex,
		byte[] initialPatchInformation, int enableStreamingTimestamp, long sensorStartTimestampUTC,
		long sensorStartTimestampLocal, TimeZone sensorStartTimeZone, long lastScanTimestampUTC,
		long lastScanTimestampLocal, int lastScanSampleNumber, byte[] measurementState, int warmupPeriodInMinutes,
		int wearDurationInMinutes) {
		// Delegates with null streaming authentication data, a null BLE address and streaming mode
		// false.
		this(user, serialNumber, uniqueIdentifier, personalizationIndex, initialPatchInformation,
			enableStreamingTimestamp, sensorStartTimestampUTC, sensorStartTimestampLocal, sensorStartTimeZone,
			lastScanTimestampUTC, lastScanTimestampLocal, lastScanSampleNumber, measurementState,
			warmupPeriodInMinutes, wearDurationInMinutes, null, null, false);
		}

	/**
	 * Constructs a <code>SensorEntity</code> with the specified values.
	 *
	 * @param user
	 * 		the user for whom this sensor was enabled.
	 * @param serialNumber
	 * 		the sensor serial number.
	 * @param uniqueIdentifier
	 * 		the sensor factory unique identifier.
	 * @param personalizationIndex
	 * 		the sensor personalization index.
	 * @param initialPatchInformation
	 * 		the LSA initial patch information.
	 * @param enableStreamingTimestamp
	 * 		the time when the sensor switched to streaming mode.
	 * @param sensorStartTimestampUTC
	 * 		the UTC timestamp at which this sensor was started.
	 * @param sensorStartTimestampLocal
     *      the local timestamp at which this sensor was started.
     * @param sensorStartTimeZone
	 * 		the time zone at which the sensor was started, also used as the time zone of the most recent scan.
	 * @param lastScanTimestampUTC
	 * 		the UTC timestamp of the most recent scan received for this sensor.
	 * @param lastScanTimestampLocal
     *      the local timestamp of the most recent scan received for this sensor.
     * @param lastScanSampleNumber
	 * 		the sample number of the most recent scan received for this sensor.
	 * @param measurementState
	 * 		the measurement state information.
	 */
	public SensorEntity(UserEntity user, String serialNumber, byte[] uniqueIdentifier, int personalizationIndex,
		byte[] initialPatchInformation, int enableStreamingTimestamp, long sensorStartTimestampUTC,
		long sensorStartTimestampLocal, TimeZone sensorStartTimeZone, long lastScanTimestampUTC,
		long lastScanTimestampLocal, int lastScanSampleNumber, byte[] measurementState, int warmupPeriodInMinutes,
		int wearDurationInMinutes, byte[] streamingAuthenticationData, byte[] bleAddress,
		boolean isOperatingInStreamingMode) {
		// compositeState, attenuationState, endedEarly, lsaDetected, streamingUnlockCount and both
		// unrecorded time changes are not parameters. They keep their Java defaults of null, false
		// or 0.
		super();
		this.user = user;
		this.serialNumber = serialNumber;
		this.uniqueIdentifier = uniqueIdentifier;
		this.personalizationIndex = personalizationIndex;
		this.initialPatchInformation = initialPatchInformation;
		this.enableStreamingTimestamp = enableStreamingTimestamp;
		this.sensorStartTimestampUTC = sensorStartTimestampUTC;
		this.sensorStartTimestampLocal = sensorStartTimestampLocal;
		// sensorStartTimeZone must be non-null; only its ID is kept.
		this.sensorStartTimeZone = sensorStartTimeZone.getID();
		this.lastScanSampleNumber = lastScanSampleNumber;
		this.lastScanTimestampUTC = lastScanTimestampUTC;
		this.lastScanTimestampLocal = lastScanTimestampLocal;
		// The last scan time zone starts out equal to the start time zone. setScanTimeInformation
		// replaces it later.
		this.lastScanTimeZone = sensorStartTimeZone.getID();
		this.measurementState = measurementState;
		this.warmupPeriodInMinutes = warmupPeriodInMinutes;
		this.wearDurationInMinutes = wearDurationInMinutes;
		this.streamingAuthenticationData = streamingAuthenticationData;
		this.bleAddress = bleAddress;
		this.isOperatingInStreamingMode = isOperatingInStreamingMode;
		// Runs after every assignment, so it sees the fully populated entity.
		updateCrc();
		}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased at run time, so the original Throwable is thrown
		// unchanged. At a call site with no throws clause, T is inferred as RuntimeException,
		// which lets a checked IOException pass undeclared. The RuntimeException return type
		// exists only so callers can write "throw rethrow(ex)"; the method never returns normally.
		throw (T) thrown;
	}

}
