package unnamed

/** Where a glucose value lies against the target range: level 1 below it, 2 in it, 3 above it. */
enum class GlucoseLevel(val level: Int) {
    LOW(1),
    IN_RANGE(2),
    HIGH(3);

    companion object {
        /** Values and range are in mg/dL, whatever the display unit. */
        fun classify(value: Double, rangeHigh: Double, rangeLow: Double, unit: GlucoseUnit): GlucoseLevel =
            if (value < rangeLow) LOW else if (value > rangeHigh) HIGH else IN_RANGE
    }
}
