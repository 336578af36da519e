/*
 * Wraps one rssi value, held as a string, into a JSON event and stores it as a TransientEntity
 * tagged BLE_DISCONNECT. createTransientEntity builds the event, serialises it through
 * toJsonString, and dates the entity from the last valid reading plus the current clock; the
 * fromJson overloads read that JSON back.
 */
package com.torvodor.app.upload

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.torvodor.app.database.TransientEntity
import com.google.gson.annotations.SerializedName as Alias
import com.google.gson.JsonObject

import java.util.Date

import org.joda.time.DateTime

data class BleDisconnectedEvent(
    @Alias("rssi")
    var rssi: String) {

    companion object {
        @JvmStatic
        fun createTransientEntity(rssi: Int, lastValidReading: DateTime): TransientEntity {
            val event = BleDisconnectedEvent(rssi.toString())
            val now = DateTime(Date().time)
            return TransientEntity(
                lastValidReading.toLocalDateTime(), now, now.zone, "BLE_DISCONNECT", toJsonString(event))
        }

        @JvmStatic
        fun fromJson(jsonObject: JsonObject): BleDisconnectedEvent {
            return Gson().fromJson(jsonObject, BleDisconnectedEvent::class.java)
        }

        @JvmStatic
        fun toJsonString(event: BleDisconnectedEvent): String {
            // Keys follow the @Alias names; fromJson reads this pretty-printed form because Gson
            // ignores whitespace.
            return GsonBuilder().setPrettyPrinting().create().toJson(event)
        }

        @JvmStatic
        fun fromJson(json: String): BleDisconnectedEvent {
            return Gson().fromJson(json, BleDisconnectedEvent::class.java)
        }
    }

    override fun toString(): String {
        // Returns only the rssi text, with no field name.
        return "$rssi"
    }
}
