/*
 * Records a reconnect with its rssi, seconds since the disconnect and the linked disconnect record
 * id, all held as strings. createTransientEntity converts the three ints with toString, serialises
 * the event through toJsonString and wraps it as BLE_RECONNECT; the fromJson overloads parse that
 * JSON back using the same @Alias keys.
 */
package com.torvodor.app.upload

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.torvodor.app.database.TransientEntity
import com.google.gson.annotations.SerializedName as Alias
import com.google.gson.JsonObject

import java.util.Date

import org.joda.time.DateTime

data class BleReconnectEvent(
    @Alias("rssi")
    var rssi: String,
    @Alias("disconnectTime")
    var secondsSinceDisconnect: String,
    @Alias("linkedBLEDisconnectRecordNumber")
    var disconnectRecordId: String) {
    companion object {
        @JvmStatic
        fun createTransientEntity(rssi: Int, secondsSinceDisconnect: Int, disconnectRecordId: Int): TransientEntity {
            val event = BleReconnectEvent(rssi.toString(), secondsSinceDisconnect.toString(), disconnectRecordId.toString())
            val now = DateTime(Date().time)

            // Unlike the disconnect event, the local time and the timestamp both come from the
            // same current instant.
            return TransientEntity(now.toLocalDateTime(), now, now.zone, "BLE_RECONNECT", toJsonString(event))
        }

        @JvmStatic
        fun fromJson(jsonObject: JsonObject): BleReconnectEvent {
            return Gson().fromJson(jsonObject, BleReconnectEvent::class.java)
        }

        @JvmStatic
        fun toJsonString(event: BleReconnectEvent): String {
            return GsonBuilder().setPrettyPrinting().create().toJson(event)
        }

        @JvmStatic
        fun fromJson(json: String): BleReconnectEvent {
            return Gson().fromJson(json, BleReconnectEvent::class.java)
        }
    }

    override fun toString(): String {
        // Comma-separated, in constructor order.
        return "$rssi, $secondsSinceDisconnect, $disconnectRecordId"
    }
}
