/*
 * Two pen modes, DOSE and PRIME, with no further data.
 */
package unnamed

enum class PenDoseMode {
    DOSE,
    PRIME
}
