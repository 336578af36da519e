package com.renrorix.flashglucose.sensorabstractionservice;

import com.renrorix.flashglucose.sensorabstractionservice.database.Database;
import com.renrorix.flashglucose.sensorabstractionservice.database.HistoricReadingEntity;
import com.renrorix.flashglucose.sensorabstractionservice.database.Predicate;

/**
 * Convenience predicate implementation that always returns true.
 */
@Copyright("Copyright (c) 2015 Example Vendor.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
final class PredicateHistoricAlwaysTrue implements Predicate<HistoricReadingEntity> {

	/**
	 * Factory that produces this predicate.
	 */
	public static PredicateFactory<HistoricReadingEntity> FACTORY = new PredicateFactory<HistoricReadingEntity>() {
		
		// One shared instance serves every caller. It holds no state, so reusing it across queries
		// changes nothing.
		private final Predicate<HistoricReadingEntity> predicate = new PredicateHistoricAlwaysTrue();		

		@Override
		public Predicate<HistoricReadingEntity> create(Database database) {
			return predicate;
		}
	};

	/**
	 * Private constructor to prevent instantiation by anyone other than the factory.
	 */
	private PredicateHistoricAlwaysTrue() {
		// Private constructor prevents instantiation by anyone but the factory above.
	}

	/**
	 * Ignores the entity, so every historic reading passes. The database handed to the factory is
	 * never consulted.
	 */
	@Override
	public boolean evaluate(HistoricReadingEntity entity) {
		return true;
	}
}
