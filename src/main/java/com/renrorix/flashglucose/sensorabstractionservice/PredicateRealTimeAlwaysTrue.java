package com.renrorix.flashglucose.sensorabstractionservice;

import com.renrorix.flashglucose.sensorabstractionservice.database.Database;
import com.renrorix.flashglucose.sensorabstractionservice.database.Predicate;
import com.renrorix.flashglucose.sensorabstractionservice.database.RealTimeReadingEntity;

/**
 * Convenience predicate implementation that always returns true.
 */
@Copyright("Copyright (c) 2015 Example Vendor.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
final class PredicateRealTimeAlwaysTrue implements Predicate<RealTimeReadingEntity> {

	/**
	 * Factory that produces this predicate.
	 */
	public static PredicateFactory<RealTimeReadingEntity> FACTORY = new PredicateFactory<RealTimeReadingEntity>() {

		// One shared instance serves every caller. It holds no state, so reusing it across queries
		// changes nothing.
		private final Predicate<RealTimeReadingEntity> predicate = new PredicateRealTimeAlwaysTrue();

		@Override
		public Predicate<RealTimeReadingEntity> create(Database db) {
			return predicate;
		}
	};
	
	/**
	 * Private constructor to prevent instantiation by anyone other than the factory.
	 */
	private PredicateRealTimeAlwaysTrue() {
		// Private constructor prevents instantiation by anyone but the factory above.
	}

	/**
	 * Ignores the entity, so every real time reading passes. The database handed to the factory is
	 * never consulted.
	 */
	@Override
	public boolean evaluate(RealTimeReadingEntity unused) {
		return true;
	}
}
