package com.torvodor.app.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

/**
 * Stores a transient event as JSON in the database.
 */
@DatabaseTable(tableName = "transientEvents")
public class TransientEntity
{
    @DatabaseField(generatedId = true, columnName = "transientEventId", index = true, canBeNull = false)
    public int transientId;
    
    @DatabaseField(columnName = "timestampLocal", index = true, canBeNull = false)
    public long timestampLocal;
    
    @DatabaseField(columnName = "timestampUtc", canBeNull = false)
    public long timestampUtc;
    
    @DatabaseField(columnName = "timeZone", canBeNull = false)
    public String timeZone;
    
    @DatabaseField(columnName = "type", canBeNull = false)
    public String type;

    @DatabaseField(columnName = "json", canBeNull = false)
    public String json;
    
    /**
     * Creates a TransientEntity from the arguments.
     * 
     * @param local DateTime object representing the time this event happened
     * @param utc DateTime object representing the UTC time of the event
     * @param timeZone The time zone of the event
     * @param type Type of the event
     * @param json The event as JSON
     */
    public TransientEntity(LocalDateTime local, DateTime utc, DateTimeZone timeZone, String type, String json)
    {
        // This stores the wall-clock fields as though they were UTC, not as a real instant.
        // Example: local 08:30 is stored as the millis of 08:30 UTC on the same day. The indexed
        // timestampLocal therefore sorts by wall-clock time whatever the zone.
        timestampLocal = local.toDateTime(DateTimeZone.UTC).getMillis();
        // The real instant is kept separately, and the zone id alongside it.
        timestampUtc = utc.getMillis();
        this.timeZone = timeZone.getID();
        this.type = type;
        this.json = json;
    }
    
    /**
     * Default constructor for ORMLite compatibility. Not intended for use outside of ORMLite.
     */
    @Deprecated
    public TransientEntity()
    {
    }
}
