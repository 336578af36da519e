/*
 * Ties each query-bound kind one to one to the database layer's matching enum, keeping the two
 * layers' types separate.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

import com.renrorix.flashglucose.sensorabstractionservice.database.DatabaseTimestampType;

/**
 * Whether query bounds are UTC or local (wall-clock) times.
 */
public enum TimestampType {
    /**
     * Each constant fixes its database counterpart at construction, so a new constant needs a
     * matching DatabaseTimestampType value.
     */
    UTC(DatabaseTimestampType.UTC),
    LOCAL(DatabaseTimestampType.LOCAL);

    private final DatabaseTimestampType databaseTimestampType;

    TimestampType(DatabaseTimestampType databaseTimestampType) {
        this.databaseTimestampType = databaseTimestampType;
    }

    public DatabaseTimestampType getDatabaseTimestampType() {
        return databaseTimestampType;
    }
}
