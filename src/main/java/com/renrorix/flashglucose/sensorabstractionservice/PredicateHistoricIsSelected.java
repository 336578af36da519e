package com.renrorix.flashglucose.sensorabstractionservice;

import com.renrorix.flashglucose.sensorabstractionservice.database.Database;
import com.renrorix.flashglucose.sensorabstractionservice.database.HistoricReadingEntity;
import com.renrorix.flashglucose.sensorabstractionservice.database.Predicate;

/**
 * Predicate implementation for the {@link ResultFilter#ONLY_SELECTED} implementation.
 */
@Copyright("Copyright (c) 2015 Example Vendor.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
final class PredicateHistoricIsSelected implements Predicate<HistoricReadingEntity> {

	/**
	 * Factory that produces this predicate.
	 */
	public static PredicateFactory<HistoricReadingEntity> FACTORY = new PredicateFactory<HistoricReadingEntity>() {

		@Override
		public Predicate<HistoricReadingEntity> create(Database database) {
			// Each call builds a new predicate, so each query gets its own cache of selection
			// ranges and never reuses ranges loaded for an earlier query.
			return new PredicateHistoricIsSelected(database);
		}
	};

	/**
	 * Lookup table that can tell us if the timestamp was selected.
	 */
	private final SelectedSensorLookup selectionLookup;

	/**
	 * Private constructor to prevent instantiation by anyone other than the factory.
	 */
	private PredicateHistoricIsSelected(Database database) {
		this.selectionLookup = new SelectedSensorLookup(database);
	}

	/**
	 * True only when the reading's UTC timestamp falls inside one of its own sensor's selection
	 * ranges.
	 */
	@Override
	public boolean evaluate(HistoricReadingEntity entity) {
		return selectionLookup.wasSensorSelected(entity.getSensor(), entity.getTimestampUTC());
	}
}
