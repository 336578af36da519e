/*
 * A predicate that accepts every current reading, so a query filtered by it keeps all current
 * readings whatever sensor is selected.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

import com.renrorix.flashglucose.sensorabstractionservice.database.CurrentReadingEntity;
import com.renrorix.flashglucose.sensorabstractionservice.database.Predicate;

/**
 * Current readings are not filtered by selection.
 */
public final class PredicateCurrentAlwaysTrue implements Predicate<CurrentReadingEntity> {
    @Override
    public boolean evaluate(CurrentReadingEntity unused) {
        return true;
    }
}
