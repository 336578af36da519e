/*
 * Stand-ins for the parts of the Kotlin standard library that its copies name: the one-argument function (i31, its
 * invoke named j), a sequence (cm3), the function base (b41, BaseFunction), the match result (ProcessResult), text
 * split at a delimiter, the radix check and the base of the string conversions, the platform's default random source.
 */
package unnamed

import java.util.Random

interface i31<in P, out R> {
    fun j(p: P): R
}

typealias cm3<T> = Sequence<T>
typealias b41<R> = Producer<R>
typealias BaseFunction<R> = Producer<R>
typealias ProcessResult = MatchResult
typealias Delimiter = String

object TextSplitter {
    fun splitBy(text: CharSequence, delimiter: Delimiter): List<String> = text.split(delimiter)
}

open class StringConversionsBase

object CharChecks {
    fun checkRadix(radix: Int): Int {
        require(radix in Character.MIN_RADIX..Character.MAX_RADIX) {
            "radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}"
        }
        return radix
    }
}

/** Makes the platform's default Dimension: a random source of the calling thread. */
open class DimensionProvider {
    open fun createDefault(): Dimension = ThreadLocalRandomProvider()

    companion object {
        val instance = DimensionProvider()
    }
}

/** A Dimension whose values come from a java.util.Random. */
abstract class RandomSource : Dimension() {
    abstract fun random(): Random

    override fun value() = random().nextInt()
}
