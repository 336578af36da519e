/*
 * Defines serializable dose error kinds, each holding severity, priority and code numbers, and
 * turns a set of SDK pen statuses into a list of them. Conversion matches each status by its
 * ordinal, keeps DEFAULT out of the result, and does not sort by severity or priority.
 */
package com.jaldalin.penabstractionservice.constants

import com.pelbera.digitalhealth.novopen.sdk.Dose
import kotlinx.serialization.Serializable

@Serializable
enum class PenDoseErrors(
    @JvmField val severity: Int,

    @JvmField val priority: Int,

    val code: Int
) {
    DEFAULT(-1, 0, -1),

    ST_WARNING_EOL(1, 9, 0),

    ST_SENSOR_ERR(3, 8, 1),

    ST_INTERRUPTED_DOSE(4, 6, 2),

    ST_RECOVERABLE_ERR(5, 4, 3),

    ST_UNRECOVERABLE_ERR(2, 1, 4),

    ST_BIG_DOSE(3, 7, 5),

    ST_CRC_CORRUPTED(5, 5, 8),

    ST_EXP_END_OF_LIFE(2, 2, 9),

    ST_DOSE_IN_PROGRESS(0, 3, 10);

    companion object {
        /**
         * Maps each pen status by its position in [Dose.PenStatus] to an error;
         * the first status maps to [DEFAULT], which is left out of the result.
         */
        fun mapStatusesToErrors(statuses: Set<Dose.PenStatus>): List<PenDoseErrors> {
            // The result follows the set's iteration order, and an empty set gives an empty list.
            return statuses
                    .map {
                        // A status ordinal above 9 throws NoWhenBranchMatchedException, which
                        // fails the whole call.
                        when (it.ordinal) {
                            0 -> PenDoseErrors.DEFAULT
                            1 -> ST_WARNING_EOL
                            2 -> ST_SENSOR_ERR
                            3 -> ST_INTERRUPTED_DOSE
                            4 -> ST_RECOVERABLE_ERR
                            5 -> ST_UNRECOVERABLE_ERR
                            6 -> ST_BIG_DOSE
                            7 -> ST_CRC_CORRUPTED
                            8 -> ST_EXP_END_OF_LIFE
                            9 -> ST_DOSE_IN_PROGRESS
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    .filterNot { it === DEFAULT }
                    .toList()
        }
    }
}
