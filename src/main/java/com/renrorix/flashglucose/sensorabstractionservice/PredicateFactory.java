/*
 * Builds a row predicate from a database, so the filter it returns may depend on stored data.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

import com.renrorix.flashglucose.sensorabstractionservice.database.Database;
import com.renrorix.flashglucose.sensorabstractionservice.database.Predicate;

public interface PredicateFactory<T> {
    Predicate<T> create(Database database);
}
