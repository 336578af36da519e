package com.renrorix.flashglucose.sensorabstractionservice.database;

/**
 * A row read back whose CRC does not match its contents. Unchecked: the service catches it around
 * database calls that declare nothing.
 */
public class RecordCorruptException extends RuntimeException {
}
