/*
 * Stores a manual BG reading in manualBgReadings with its value and its time kept twice: once as
 * the UTC instant and once as local wall-clock time. The zone ID is kept with them.
 */
package com.torvodor.app.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

@DatabaseTable(tableName = "manualBgReadings")
public class ManualBgEntity {

    /**
     * Kept only for ORMLite. Code that creates a reading should use the other constructor, which
     * fills every NOT NULL column.
     */
    @Deprecated
    public ManualBgEntity() {
        // ORMLite needs a no-arg constructor
    }

    public ManualBgEntity(LocalDateTime timestampLocal, DateTime timestampUtc,
                          DateTimeZone timeZone, int value)
    {
        // The local time is converted to millis as if it were UTC, so 08:00 local is stored as the
        // millis of 08:00 UTC that day. This lets the indexed column order readings by clock time
        // whatever the zone.
        this.timestampLocal = timestampLocal.toDateTime(DateTimeZone.UTC).getMillis();
        this.timestampUtc = timestampUtc.getMillis();
        this.timeZone = timeZone.getID();
        this.value = value;
    }

    @DatabaseField(columnName = "manualBgId", generatedId = true, index = true, canBeNull = false)
    public int manualBgId;

    @DatabaseField(columnName = "timestampLocal", canBeNull = false, index = true)
    public long timestampLocal;

    @DatabaseField(columnName = "timestampUtc", canBeNull = false)
    public long timestampUtc;

    @DatabaseField(columnName = "timeZone", canBeNull = false)
    public String timeZone;

    @DatabaseField(columnName = "value", canBeNull = false)
    public int value;
}
