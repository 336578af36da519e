package unnamed

/** An insulin dose's units as text: a whole number without decimals, else with its one decimal. */
class DoseFormatter {
    fun format(units: Float): String = if (units % 1f == 0f) units.toLong().toString() else String.format("%.1f", units)
}
