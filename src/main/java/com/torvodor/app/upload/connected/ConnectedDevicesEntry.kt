/*
 * Kotlinx-serializable holder for an optional list of insulin devices, which defaults to null.
 */
package com.torvodor.app.upload.connected

import com.torvodor.app.upload.connected.insulin.InsulinDevice
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName as Alias

@Serializable
data class ConnectedDevicesEntry(
    @Alias("insulinDevices")
    var insulinDevices: List<InsulinDevice>? = null
) {
}
