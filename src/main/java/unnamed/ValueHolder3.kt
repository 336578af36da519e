/*
 * Wraps a fixed value with a mutable isSet flag that starts false.
 */
package unnamed

class ValueHolder3<T>(val value: T) {
    var isSet = false
}
