/*
 * Holds one insulin dose log entry as a mutable record that kotlinx.serialization converts to and
 * from keyed data, using keys identical to the property names.
 */
package com.torvodor.app.upload.connected.insulin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding input that lacks a key gives 0, "", false or null
 * instead of failing; the timestamp strings fall back to empty rather than null.
 */
@Serializable
data class InsulinDeviceLog(
    @SerialName("recordNumber")
    var recordNumber: Long = 0,
    @SerialName("relativeTimestamp")
    var relativeTimestamp: Long = 0,
    @SerialName("elapsedSeconds")
    var elapsedSeconds: Long = 0,
    @SerialName("timestamp")
    var timestamp: String = "",
    @SerialName("timestampUTC")
    var timestampUTC: String = "",
    @SerialName("doseScanTimestamp")
    var doseScanTimestamp: String? = null,
    @SerialName("value")
    var value: Double = 0.0,
    @SerialName("insulinType")
    var insulinType: String? = null,
    @SerialName("insulinBrand")
    var insulinBrand: String? = null,
    @SerialName("primeDose")
    var primeDose: Boolean = false,
    @SerialName("primeAlgo")
    var primeAlgo: Boolean = false,
    @SerialName("editDose")
    var editDose: Boolean = false,
    @SerialName("statusFlags")
    var statusFlags: Int = 0,
    @SerialName("invalid")
    var invalid: Boolean = false
)
