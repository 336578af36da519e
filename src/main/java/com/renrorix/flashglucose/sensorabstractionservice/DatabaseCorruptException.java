/*
 * Turns a stored record's failed integrity check into a safety-critical error, keeping the
 * database-level exception as its cause.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

import com.renrorix.flashglucose.sensorabstractionservice.database.RecordCorruptException;

/**
 * A stored record failed its integrity check.
 */
public class DatabaseCorruptException extends SafetyCriticalException {
    public DatabaseCorruptException(RecordCorruptException cause) {
        super("database record failed its integrity check", cause);
    }
}
