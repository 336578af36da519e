/*
 * Four modality values: final, sealed, open and abstract, in that order.
 */
package unnamed

internal enum class Modality {
    FINAL,
    SEALED,
    OPEN,
    ABSTRACT
}
