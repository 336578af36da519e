/*
 * Wraps a ConfigDelegate.Impl and exposes it only through its ConfigDelegate type.
 */
package unnamed

class ConfigHolder(
    delegate: ConfigDelegate.Impl
) {
    val delegate: ConfigDelegate = delegate
}
