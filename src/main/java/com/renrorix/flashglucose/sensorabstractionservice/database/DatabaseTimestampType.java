package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.renrorix.flashglucose.sensorabstractionservice.Copyright;

/**
 * Type of a timestamp for database operations.
 *
 */
@Copyright("Copyright (c) 2015 Example Medical Group.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
public enum DatabaseTimestampType
{
    /**
     * UTC timestamp type.
     */
    UTC(HistoricReadingEntity.TIMESTAMP_UTC_COLUMN,
            "timestampUTC",
            CurrentReadingEntity.TIMESTAMP_UTC_COLUMN,
            HistoricErrorEntity.TIMESTAMP_UTC_COLUMN,
            "timestampUTC",
            "timestampUTC"),

    /**
     * Local timestamp type.
     */
    LOCAL(HistoricReadingEntity.TIMESTAMP_LOCAL_COLUMN,
            "timestampLocal",
            CurrentReadingEntity.TIMESTAMP_LOCAL_COLUMN,
            HistoricErrorEntity.TIMESTAMP_LOCAL_COLUMN,
            "timestampLocal",
            "timestampLocal");


    /**
     * Column corresponding to this timestamp for historic readings.
     */
    private final String historicReadingColumn;

    /**
     * Column corresponding to this timestamp for real-time readings.
     */
    private final String realTimeReadingColumn;

    /**
     * Column corresponding to this timestamp for current readings.
     */
    private final String currentReadingColumn;

    /**
     * Column corresponding to this timestamp for historic errors.
     */
    private final String historicErrorColumn;

    /**
     * Column corresponding to this timestamp for real-time errors.
     */
    private final String realTimeErrorColumn;

    /**
     * Column corresponding to this timestamp for current errors.
     */
    private final String currentErrorColumn;


    /**
     * Class constructor.
     *
     * @param historicReadingColumn Column corresponding to this timestamp for historic readings.
     * @param realTimeReadingColumn Column corresponding to this timestamp for real-time readings.
     * @param currentReadingColumn  Column corresponding to this timestamp for current readings.
     * @param historicErrorColumn   Column corresponding to this timestamp for historic errors.
     * @param realTimeErrorColumn   Column corresponding to this timestamp for real-time errors.
     * @param currentErrorColumn    Column corresponding to this timestamp for current errors.
     */
    private DatabaseTimestampType(String historicReadingColumn, String realTimeReadingColumn, String currentReadingColumn, String historicErrorColumn,
            String realTimeErrorColumn, String currentErrorColumn)
    {
        // Arguments arrive in the fixed order historic reading, real-time reading, current
        // reading, historic error, real-time error, current error. Swapping two makes queries
        // silently filter on the wrong column. The real-time and current error names are string
        // literals, not entity constants, so renaming those columns requires matching edits in
        // both constants here.
        this.historicReadingColumn = historicReadingColumn;
        this.realTimeReadingColumn = realTimeReadingColumn;
        this.currentReadingColumn = currentReadingColumn;
        this.historicErrorColumn = historicErrorColumn;
        this.realTimeErrorColumn = realTimeErrorColumn;
        this.currentErrorColumn = currentErrorColumn;
    }


    /**
     * Gives the column corresponding to this timestamp for current errors.
     *
     * @return Column.
     */
    public String getCurrentErrorColumn()
    {
        // Each getter only names the column to compare against. The from/to values in the Database
        // queries are matched to it unchanged, so a LOCAL query takes local timestamps.
        return currentErrorColumn;
    }

    /**
     * Gives the column corresponding to this timestamp for current readings.
     *
     * @return Column.
     */
    public String getCurrentReadingColumn()
    {
        return currentReadingColumn;
    }

    /**
     * Gives the column corresponding to this timestamp for historic errors.
     *
     * @return Column.
     */
    public String getHistoricErrorColumn()
    {
        return historicErrorColumn;
    }

    /**
     * Gives the column corresponding to this timestamp for historic readings.
     *
     * @return Column.
     */
    public String getHistoricReadingColumn()
    {
        return historicReadingColumn;
    }

    /**
     * Gives the column corresponding to this timestamp for real-time errors.
     *
     * @return Column.
     */
    public String getRealTimeErrorColumn()
    {
        return realTimeErrorColumn;
    }

    /**
     * Gives the column corresponding to this timestamp for real-time readings.
     *
     * @return Column.
     */
    public String getRealTimeReadingColumn()
    {
        return realTimeReadingColumn;
    }
}
