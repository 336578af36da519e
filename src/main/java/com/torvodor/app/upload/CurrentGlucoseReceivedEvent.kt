/*
 * Records that a reading with a given time string and record number arrived, and stores it as a
 * CURRENT_GLUCOSE_UPLOAD TransientEntity. createTransientEntity builds the event and serialises it
 * with toJsonString under the keys time and recordNumber; fromJson reverses that, and dateTime
 * parses the stored string on demand. CurrentGlucoseViewedEvent also calls this constructor and
 * toJsonString for unviewed readings.
 */
package com.torvodor.app.upload

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.torvodor.app.database.TransientEntity
import com.google.gson.annotations.SerializedName as Alias
import com.google.gson.JsonObject

import java.util.Date

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

/**
 * A plain class, not a data class, so equality is by identity.
 */
class CurrentGlucoseReceivedEvent(
    @Alias("time")
    var currentGlucoseTime: String,
    @Alias("recordNumber")
    var recordNumber: Int) {

    /**
     * Parsed again on every access; the string must match the full ISO form with milliseconds and
     * an offset, or parseDateTime throws. An offset of +01:00 gives the UTC instant one hour
     * earlier.
     */
    val dateTime: DateTime
        get() = ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC).parseDateTime(currentGlucoseTime)

    override fun toString(): String {
        return "$recordNumber $currentGlucoseTime"
    }

    companion object {
        @JvmStatic
        fun createTransientEntity(currentGlucoseTime: String, recordNumber: Int): TransientEntity {
            val currentGlucose = CurrentGlucoseReceivedEvent(currentGlucoseTime, recordNumber)

            val now = DateTime(Date().time)
            // Despite its name, this holds the JSON payload, not a time.
            val time = toJsonString(currentGlucose)
            // The reading's time lives only inside the payload; the entity's times come from now.
            return TransientEntity(now.toLocalDateTime(), now, now.zone, "CURRENT_GLUCOSE_UPLOAD", time)
        }

        @JvmStatic
        fun fromJson(jsonObject: JsonObject): CurrentGlucoseReceivedEvent {
            return Gson().fromJson(jsonObject, CurrentGlucoseReceivedEvent::class.java)
        }

        @JvmStatic
        fun toJsonString(currentGlucoseReceived: CurrentGlucoseReceivedEvent) : String {
            return GsonBuilder().setPrettyPrinting().create().toJson(currentGlucoseReceived)
        }

        @JvmStatic
        fun fromJson(json: String): CurrentGlucoseReceivedEvent {
            return Gson().fromJson(json, CurrentGlucoseReceivedEvent::class.java)
        }
    }
}
