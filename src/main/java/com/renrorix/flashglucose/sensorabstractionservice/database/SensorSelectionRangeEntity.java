package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.renrorix.flashglucose.sensorabstractionservice.Copyright;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * <code>SensorSelectionRangeEntity</code> represents a range of time when a particular sensor was selected.  Instances
 * of <code>SensorSelectionRangeEntity</code> are written to and retrieved from the database using ORMLite.
 */
@Copyright("Copyright (c) 2015 Example Holdings Ltd.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
@DatabaseTable(tableName = "sensorSelectionRanges")
public class SensorSelectionRangeEntity extends IntegrityCheckedEntity {

	/**
	 * {@link #endTimestampUTC}
	 */
	public static final String END_TIMESTAMP_UTC_COLUMN = "endTimestampUTC";

	/**
	 * {@link #rangeId}
	 */
	public static final String ID_COLUMN = "rangeId";

	/**
	 * {@link #sensor}
	 */
	public static final String SENSOR_COLUMN = "sensorId";

	/**
	 * {@link #startTimestampUTC}
	 */
	public static final String START_TIMESTAMP_UTC_COLUMN = "startTimestampUTC";

	/**
	 * The UTC timestamp at which selection stopped.
	 */
	@DatabaseField(canBeNull = false, columnName = END_TIMESTAMP_UTC_COLUMN, index = true)
	private long endTimestampUTC;

	/**
	 * Unique identifier for the database row.
	 */
	@DatabaseField(columnName = ID_COLUMN, generatedId = true)
	private int rangeId;

	/**
	 * The sensor to which this selection range's data is associated.
	 */
	@DatabaseField(canBeNull = false, columnName = SENSOR_COLUMN, foreign = true, index = true)
	private SensorEntity sensor;

	/**
	 * The UTC timestamp at which selection resumed.
	 */
	@DatabaseField(canBeNull = false, columnName = START_TIMESTAMP_UTC_COLUMN)
	private long startTimestampUTC;

	/**
	 * Default constructor, required by ORM lite.
	 */
	@Deprecated
	public SensorSelectionRangeEntity()
		{ }

	/**
	 * Equality uses only the generated rangeId, so ranges that are not yet stored all compare by
	 * the default id 0.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		SensorSelectionRangeEntity other = (SensorSelectionRangeEntity) obj;
		if (rangeId != other.rangeId) {
			return false;
		}
		return true;
	}

	/**
	 * Writes the sensor's row id and both timestamps, leaving rangeId out. The sensor must be
	 * non-null, and its id is read at the time of the call, so an unsaved sensor contributes 0.
	 */
	@Override
	public final void getBytes(DataOutputStream outputStream) {

		try {
			outputStream.writeInt(sensor.getId());
			outputStream.writeLong(startTimestampUTC);
			outputStream.writeLong(endTimestampUTC);
		}
		catch (IOException ex) {
			throw rethrow(ex);
		}
	}

	/**
	 * Get the UTC timestamp at which selection stopped.
	 *
	 * @return
	 * 		the UTC timestamp at which selection stopped.
	 */
	public long getEndTimestampUTC()
		{
		return endTimestampUTC;
		}

	/**
	 * Get the unique identifier for the database row.
	 *
	 * @return
	 * 		the unique identifier for the database row.
	 */
	public int getId()
		{
		return rangeId;
		}

	/**
	 * Get the sensor to which this selection range's data is associated.
	 *
	 * @return
	 * 		the sensor to which this selection range's data is associated.
	 */
	public SensorEntity getSensor()
		{
		return sensor;
		}

	/**
	 * Get the UTC timestamp at which selection resumed.
	 *
	 * @return
	 * 		the UTC timestamp at which selection resumed.
	 */
	public long getStartTimestampUTC()
		{
		return startTimestampUTC;
		}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash is 31 + rangeId; for example, rangeId 7 gives 38. This matches equals.
		result = prime * result + rangeId;
		return result;
	}

	/**
	 * Set the UTC timestamp at which selection stopped.
	 *
	 * @param endTimestampUTC
	 * 		the UTC timestamp at which selection stopped.
	 */
	public void setEndTimestampUTC(long endTimestampUTC)
		{
		// Only the end timestamp can change after construction. The sensor and the start timestamp
		// stay fixed.
		this.endTimestampUTC = endTimestampUTC;
		updateCrc();
		}

	/**
	 * Constructs a selection range with the specified values.
	 *
	 * @param sensor
	 * 		the sensor to which this selection range's data is associated.
	 * @param startTimestampUTC
	 * 		the UTC timestamp at which selection resumed.
	 * @param endTimestampUTC
	 * 		the UTC timestamp at which selection stopped.
	 */
	public SensorSelectionRangeEntity(SensorEntity sensor, long startTimestampUTC, long endTimestampUTC)
		{
		this.sensor = sensor;
		this.startTimestampUTC = startTimestampUTC;
		this.endTimestampUTC = endTimestampUTC;
		// updateCrc runs once, after all three fields are set.
		updateCrc();
		}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Throws the given Throwable unchecked and never returns normally, as in SensorEntity.
		throw (T) thrown;
	}

}
