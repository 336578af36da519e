/* Stand-in for kotlin.Function as the copies name it (the base of ValueProvider3): a function that gives R. */
package unnamed

typealias Producer<R> = kotlin.Function<R>
