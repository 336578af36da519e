package com.renrorix.flashglucose.sensorabstractionservice;

import com.renrorix.flashglucose.sensorabstractionservice.database.Database;
import com.renrorix.flashglucose.sensorabstractionservice.database.HistoricReadingEntity;
import com.renrorix.flashglucose.sensorabstractionservice.database.Predicate;
import com.renrorix.flashglucose.sensorabstractionservice.database.RealTimeReadingEntity;

/**
 * Results filters.  Causes fetch APIs to return results for either just the selected sensor or for all sensors.
 */
@Copyright("Copyright (c) 2015 Example Vendor.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
public enum ResultFilter {

	/**
	 * Only readings that occurred within a period in which their sensor was selected will be included in the result set.
	 */
	ONLY_SELECTED(
			PredicateHistoricIsSelected.FACTORY,
			PredicateHistoricAlwaysTrue.FACTORY,
			PredicateRealTimeIsSelected.FACTORY,
			PredicateRealTimeAlwaysTrue.FACTORY),

	/**
	 * All timestamps for all persisted real time readings and historic readings, regardless of whether the sensor was selected, will be returned.
	 */
	ALL(
			PredicateHistoricAlwaysTrue.FACTORY,
			PredicateHistoricIsSelected.FACTORY,
			PredicateRealTimeAlwaysTrue.FACTORY,
			PredicateRealTimeIsSelected.FACTORY);

	/**
	 * Predicate factory that produces a database predicate for historic timestamps.
	 */
	private final PredicateFactory<HistoricReadingEntity> historicDatabasePredicateFactory;

	/**
	 * Predicate factory that produces a database predicate for historic selection state.
	 */
	private final PredicateFactory<HistoricReadingEntity> historicSelectionLabelingDatabasePredicateFactory;

	/**
	 * Predicate factory that produces a database predicate for real time timestamps.
	 */
	private final PredicateFactory<RealTimeReadingEntity> realTimeDatabasePredicateFactory;

	/**
	 * Predicate factory that produces a database predicate for real time selection state.
	 */
	private final PredicateFactory<RealTimeReadingEntity> realTimeSelectionLabelingDatabasePredicateFactory;

	/**
	 * Private constructor that just assigns variables.
	 * 
	 * @param historicDatabasePredicateFactory Predicate factory that produces a database predicate for historic timestamps.
	 * @param historicSelectionLabelingDatabasePredicateFactory Predicate factory that produces a database predicate for historic selection state.
	 * @param realTimeDatabasePredicateFactory Predicate factory that produces a database predicate for real time timestamps.
	 * @param realTimeSelectionLabelingDatabasePredicateFactory Predicate factory that produces a database predicate for real time selection state.
	 */
	private ResultFilter(
			PredicateFactory<HistoricReadingEntity> historicDatabasePredicateFactory,
			PredicateFactory<HistoricReadingEntity> historicSelectionLabelingDatabasePredicateFactory,
			PredicateFactory<RealTimeReadingEntity> realTimeDatabasePredicateFactory,
			PredicateFactory<RealTimeReadingEntity> realTimeSelectionLabelingDatabasePredicateFactory) {
		// Argument order is filter first, then labeling, with historic before real time.
		// ONLY_SELECTED drops readings outside selection ranges and labels every survivor as
		// selected. ALL keeps every reading and labels each one by lookup. Swapping the two
		// factories of a pair swaps these meanings.
		this.historicDatabasePredicateFactory = historicDatabasePredicateFactory;
		this.historicSelectionLabelingDatabasePredicateFactory = historicSelectionLabelingDatabasePredicateFactory;
		this.realTimeDatabasePredicateFactory = realTimeDatabasePredicateFactory;
		this.realTimeSelectionLabelingDatabasePredicateFactory = realTimeSelectionLabelingDatabasePredicateFactory;
	}

	/**
	 * Produces a database predicate for retrieving only the timestamps that represent the current status of this results filter.  Any timestamps
	 * not matching this predicate should not be included in the result to honor this results filter.  The result of this predicate being
	 * evaluated as "true" during a query means the timestamp is included in the persisted timestamps that match this results filter and
	 * thus should be returned as part of the result of the query.
	 * <br><br>
	 * This predicate is meant for use to exclude timestamps from sensors for which a "Selected Sensor" period was not found.
	 * 
	 * @param database The database that contains the data to filter.
	 * @return A predicate that can be used to select only the timestamps that are to be returned in a query.
	 */
	public Predicate<HistoricReadingEntity> getHistoricDatabasePredicate(Database database) {
		// Each call goes through the factory. For the IsSelected factories that means a fresh
		// predicate with its own range cache, so building one per reading would reload selection
		// ranges from the database on every evaluation.
		return historicDatabasePredicateFactory.create(database);		
	}

	/**
	 * Produces a database predicate for determining if an timestamp that matches this results filter is part of a "Selected Sensor Period"
	 * or not.  This predicate is meant for labeling each timestamp so that callers can determine if a retrieved timestamp was taken
	 * from a period where a sensor was selected as the one with which to talk.
	 * 
	 * @param database The database that contains the data to filter.
	 * @return A predicate that can be used to select only the timestamps that are to be returned in a query.
	 */
	public Predicate<HistoricReadingEntity> getHistoricSelectionLabelingPredicate(Database database) {
		// Under ONLY_SELECTED this is always true, because every reading that passed the filter
		// predicate already lies within a selection range.
		return historicSelectionLabelingDatabasePredicateFactory.create(database);	
	}

	/**
	 * Produces a database predicate for retrieving only the timestamps that represent the current status of this results filter.  Any timestamps
	 * not matching this predicate should not be included in the result to honor this results filter.  The result of this predicate being
	 * evaluated as "true" during a query means the timestamp is included in the persisted timestamps that match this results filter and
	 * thus should be returned as part of the result of the query.
	 * <br><br>
	 * This predicate is meant for use to exclude timestamps from sensors for which a "Selected Sensor" period was not found.
	 * 
	 * @param database The database that contains the data to filter.
	 * @return A predicate that can be used to select only the timestamps that are to be returned in a query.
	 */
	public Predicate<RealTimeReadingEntity> getRealTimeDatabasePredicate(Database database) {
		// Same pairing as the historic filter: it passes everything under ALL and does a selection
		// lookup under ONLY_SELECTED.
		return realTimeDatabasePredicateFactory.create(database);		
	}

	/**
	 * Produces a database predicate for determining if an timestamp that matches this results filter is part of a "Selected Sensor Period"
	 * or not.  This predicate is meant for labeling each timestamp so that callers can determine if a retrieved timestamp was taken
	 * from a period where a sensor was selected as the one with which to talk.
	 * 
	 * @param database The database that contains the data to filter.
	 * @return A predicate that can be used to select only the timestamps that are to be returned in a query.
	 */
	public Predicate<RealTimeReadingEntity> getRealTimeSelectionLabelingPredicate(Database database) {
		// Under ALL this is the only place selection is checked. Results must be labeled with it,
		// because the filter predicate let everything through.
		return realTimeSelectionLabelingDatabasePredicateFactory.create(database);
	}
}
