/*
 * Lists the serializable outcomes a pen scan can report, with NONE first; the enum holds no fields
 * or logic.
 */
package com.jaldalin.penabstractionservice.constants

import kotlinx.serialization.Serializable

@Serializable
enum class PenScanErrors {
    NONE,
    INVALID_PEN_MODEL,
    SEGMENT,
    UNKNOWN,
    TAG_LOST,
    DOSE_ERROR,
    NO_PENS,
    PEN_NOT_SETUP,
    UNSUPPORTED_FIRMWARE_VERSION,
    ALREADY_REGISTERED
}
