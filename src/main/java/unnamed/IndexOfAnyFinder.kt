/*
 * Finds the next position of any listed character at or after an index and returns it with match
 * length 1, or null when none occurs.
 */
package unnamed

class IndexOfAnyFinder(val chars: CharArray, val ignoreCase: Boolean) : (CharSequence, Int) -> Pair<Int, Int>? {

    override fun invoke(sequence: CharSequence, index: Int): Pair<Int, Int>? {
        val found = sequence.indexOfAny(chars, index, ignoreCase)
        return if (found < 0) null else Pair(found, 1)
    }
}
