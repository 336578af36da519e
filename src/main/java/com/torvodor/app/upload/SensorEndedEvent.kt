/*
 * Models a sensor end or termination event and wraps it, as Gson JSON, into a TransientEntity
 * stamped with the current time. createTransientEntity builds the event, serializes it through
 * toJsonString and picks a type label. The fromJson overloads read that JSON back, where the ended
 * flag travels under the key sensorExpired.
 */
package com.torvodor.app.upload

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.torvodor.app.database.TransientEntity
import java.util.Date
import org.joda.time.DateTime
import com.google.gson.annotations.SerializedName as Alias
import com.google.gson.JsonElement as JsonTree

data class SensorEndedEvent(
        @Alias("sensorExpired")
        var sensorEnded: Boolean,
        @Alias("sensorTerminated")
        var sensorTerminated: Boolean,
        var sensorUID: Long) {

    companion object {
        @JvmStatic
        fun createTransientEntity(sensorEnded: Boolean, sensorTerminated: Boolean, sensorUID: Long): TransientEntity {
            val entity = SensorEndedEvent(sensorEnded, sensorTerminated, sensorUID)
            val timeNow = DateTime(Date().time)
            return TransientEntity(
                    timeNow.toLocalDateTime(),
                    timeNow,
                    timeNow.zone,
                    if (sensorTerminated) "SENSOR_TERMINATED" else "SENSOR_ENDED",
                    toJsonString(entity))
        }

        @JvmStatic
        fun fromJson(jsonObject: JsonTree): SensorEndedEvent {
            return Gson().fromJson(jsonObject, SensorEndedEvent::class.java)
        }

        @JvmStatic
        fun toJsonString(sensorEnded: SensorEndedEvent): String {
            return GsonBuilder().setPrettyPrinting().create().toJson(sensorEnded)
        }

        @JvmStatic
        fun fromJson(json: String): SensorEndedEvent {
            return Gson().fromJson(json, SensorEndedEvent::class.java)
        }
    }

    override fun toString(): String {
        return "$sensorEnded, $sensorTerminated"
    }
}
