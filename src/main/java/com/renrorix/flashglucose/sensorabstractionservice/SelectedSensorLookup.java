package com.renrorix.flashglucose.sensorabstractionservice;

import com.renrorix.flashglucose.sensorabstractionservice.database.Database;
import com.renrorix.flashglucose.sensorabstractionservice.database.SensorEntity;
import com.renrorix.flashglucose.sensorabstractionservice.database.SensorSelectionRangeEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Simple lookup table that knows how to determine if a particular sensor's reading was taken during a period in which that sensor was selected.
 */
@Copyright("Copyright (c) 2015 Example Vendor.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
final class SelectedSensorLookup {
	
	/**
	 * Database connection.
	 */
	private final Database database;
	
	/**
	 * Lookup table to decide if the timestamp was associated with a time period when a sensor was selected.
	 */
	private final HashMap<SensorEntity, TreeMap<Long, Long>> lookupTable;
	
	/**
	 * Builds a map of start and end times for a sensors selection ranges.
	 * 
	 * @param ranges The ranges to query and put into the map.
	 * @return A search table.
	 */
	private static TreeMap<Long, Long> buildRangeMap(List<SensorSelectionRangeEntity> ranges) {
		// Keyed by start time, mapping to the end time of each range.
		TreeMap<Long, Long> map = new TreeMap<Long, Long>();
		
		// Extract all relevant info from each range and add it to the map.
		for (SensorSelectionRangeEntity range : ranges) {
			// Keyed by start time, so when two ranges share a start only the last one listed is
			// kept.
			map.put(range.getStartTimestampUTC(), range.getEndTimestampUTC());
		}
		
		return map;
	}
	
	/**
	 * Looks up the provided time in the provided range map.
	 * 
	 * @param map The map to use to range search.
	 * @param timestampUTCMilliseconds The timestamp to find in the map.
	 * @return 'true' if the timestamp was selected, 'false' if not.
	 */
	private static boolean isTimeInRangeMap(TreeMap<Long, Long> map, long timestampUTCMilliseconds) {
		// floorEntry finds the range with the greatest start at or before the timestamp, and both
		// ends count as inside. With ranges 100-200 and 300-400, 250 finds 100-200 and fails, 300
		// and 400 succeed, and 99 finds nothing and fails.
		Map.Entry<Long, Long> found = map.floorEntry(timestampUTCMilliseconds);
		return found != null && found.getValue() >= timestampUTCMilliseconds;
	}
	
	/**
	 * <b>ONLY USE THIS FOR UTILITY METHODS THAT NEED TO DO A SELECTED SENSOR VERIFICATION IN A SINGLE CALL.  THIS TURNS ON USING A SINGLE DATABASE CALL
	 * TO IMPLEMENT THE QUESTION 'WAS THIS A SELECTED SENSOR FOR THIS ENTITY' AND THAT CAN BE INEFFICIENT.  THIS IS OK WHEN YOU'RE DOING A
	 * VERY FAST QUERY!.</b>
	 * 
	 * This is the method that performs the look up.
	 * 
	 * @param db The database to query for the timestamp ranges.
	 * @param entity The sensor that produced the timestamp.
	 * @param timestampUTCMilliseconds The timestamp to check.
	 * @return Simply a 'yes' or 'no' answer to the question.
	 */
	public static boolean wasSensorSelected(Database db, SensorEntity entity, long timestampUTCMilliseconds) {
		// Reads the ranges from the database on every call and keeps nothing afterwards.
		List<SensorSelectionRangeEntity> ranges = db.getSelectionRanges(entity);
		return isTimeInRangeMap(buildRangeMap(ranges), timestampUTCMilliseconds);
	}

	/**
	 * Constructor.
	 *
	 * @param database The database connection.
	 */
	public SelectedSensorLookup(Database database) {
		this.database = database;
		this.lookupTable = new HashMap<SensorEntity, TreeMap<Long, Long>>();
	}

	/**
	 * Determines whether the timestamp lies within a range of times where the sensor was selected.
	 *
	 * @param sensor The sensor this timestamp was from.
	 * @param timestampUTCMilliseconds The timestamp to find.
	 * @return 'true' if the timestamp is within a period where the sensor was selected, 'false' if not.
	 */
	public boolean wasSensorSelected(SensorEntity sensor, long timestampUTCMilliseconds) {
		// Ranges are loaded once per sensor and kept for the life of this object, so ranges added
		// to the database later are not seen here. A sensor with no ranges gets an empty map and
		// always yields false.
		TreeMap<Long, Long> map = lookupTable.get(sensor);
		if (map == null) {
			// NOTE: YES - THIS COULD BREAK IF THIS LOOKUP IS CALLED ON A MULTIPLE THREADS, BUT THE CALLS TO THESE METHODS ARE ALLOWED TO TAKE
			// TOO LONG BECAUSE TOO LONG = CALLER NEEDS TO DO IT ON A BACKGROUND THREAD.  BUT TWO THREADS USING THE SAME HASHMAPS SIMULTANEOUSLY
			// CAN GO BOOM.
			map = buildRangeMap(database.getSelectionRanges(sensor));
			lookupTable.put(sensor, map);
		}		

		return isTimeInRangeMap(map, timestampUTCMilliseconds);
	}
}
