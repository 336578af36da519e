package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.renrorix.flashglucose.sensorabstractionservice.Copyright;

/**
 * A Boolean function which works on arbitrary objects.
 *
 * @param <T> Type of the parameter to this predicate.
 */
@Copyright("Copyright (c) 2015 Example Medical Group.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
public interface Predicate<T>
{


    /**
     * Evaluates the predicate.
     *
     * @param obj Parameter to this predicate.
     * @return {@code true} if the parameter satisfies the predicate, {@code false} otherwise.
     */
    boolean evaluate(T obj);
}
