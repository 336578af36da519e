/*
 * Generic class declaring no members; it holds no value itself.
 */
package unnamed

class ValueHolder<T>
