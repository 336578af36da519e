/*
 * Holds serializable metadata for a connected insulin pen: optional identity and firmware fields,
 * a non-null systemId, and a mutable list of its insulin log entries.
 */
package com.torvodor.app.upload.connected.insulin

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any of these
 * fields.
 */
@Serializable
data class InsulinDevice(

    var manufacturer: String? = null,

    var modelName: String? = null,

    var deviceTime: Int = 0,

    var localName: String? = null,

    var localModelName: String? = null,

    var serialNumber: String? = null,

    var firmwareRevision: String? = null,

    var systemId: String = "",

    var penColor: String? = null,

    var defaultInsulinBrand: String? = null,

    var defaultInsulinType: String? = null,

    var insulinLog: ArrayList<InsulinDeviceLog> = arrayListOf(),
)
