/*
 * Records that a reading was shown, keyed by its time and record id, and turns it into a
 * TransientEntity. createTransientEntity formats the DateTime as an ISO string, then picks the
 * event type and payload from the viewed flag. One call therefore yields either this class's JSON
 * or CurrentGlucoseReceivedEvent's. All entity times come from the reading itself rather than the
 * clock, and fromJson and dateTime read the stored values back.
 */
package com.torvodor.app.upload

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.torvodor.app.database.TransientEntity
import com.google.gson.annotations.SerializedName as Alias
import com.google.gson.JsonObject

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

data class CurrentGlucoseViewedEvent(
    @Alias("time")
    var currentGlucoseTime: String,
    @Alias("record_id")
    var recordId: Int) {

    val dateTime: DateTime
        get() = ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC).parseDateTime(currentGlucoseTime)

    override fun toString(): String {
        return "$recordId, $currentGlucoseTime"
    }

    companion object {
        @JvmStatic
        fun createTransientEntity(currentGlucoseTime: DateTime, recordId: Int, viewed: Boolean): TransientEntity {
            // ISODateTimeFormat.dateTime() keeps the milliseconds and the reading's own offset.
            // The dateTime getter parses that form back to the same instant, shown in UTC.
            val event = CurrentGlucoseViewedEvent(currentGlucoseTime.toString(ISODateTimeFormat.dateTime()), recordId)

            // An unviewed reading gets CURRENT_GLUCOSE_UPLOAD, the type
            // CurrentGlucoseReceivedEvent also writes, with that event's payload (key recordNumber).
            val eventType = if (viewed) "CURRENT_GLUCOSE_VIEWED" else "CURRENT_GLUCOSE_UPLOAD"
            val json = if (viewed) toJsonString(event)
                else CurrentGlucoseReceivedEvent.toJsonString(CurrentGlucoseReceivedEvent(event.currentGlucoseTime, recordId))

            // The local time, instant and zone all come from currentGlucoseTime, so the entity
            // carries the reading's zone rather than the device's.
            return TransientEntity(
                currentGlucoseTime.toLocalDateTime(), currentGlucoseTime, currentGlucoseTime.zone, eventType, json)
        }

        @JvmStatic
        fun fromJson(jsonObject: JsonObject): CurrentGlucoseViewedEvent {
            return Gson().fromJson(jsonObject, CurrentGlucoseViewedEvent::class.java)
        }

        @JvmStatic
        fun toJsonString(event: CurrentGlucoseViewedEvent): String {
            return GsonBuilder().setPrettyPrinting().create().toJson(event)
        }

        @JvmStatic
        fun fromJson(json: String): CurrentGlucoseViewedEvent {
            return Gson().fromJson(json, CurrentGlucoseViewedEvent::class.java)
        }
    }
}
