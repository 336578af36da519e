/*
 * Enum with two constants distinguishing read-only from mutable access.
 */
package unnamed

enum class AccessMode {
    READ_ONLY, MUTABLE
}
