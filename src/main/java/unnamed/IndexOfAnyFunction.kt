/*
 * Finds the first index at or after startIndex where any listed string occurs, and reports it with
 * the matched length, or null if there is none.
 */
package unnamed

class IndexOfAnyFunction(
    val strings: List<String>,
    val ignoreCase: Boolean
) : FunctionLambda(2), Function2<CharSequence, Int, Pair<Int, Int>?> {

    override fun invoke(cs: CharSequence, startIndex: Int): Pair<Int, Int>? {
        var found: Pair<Int, String>? = null
        // A single case-sensitive string uses plain indexOf; otherwise every position is tried
        // against each string.
        if (!ignoreCase && strings.size == 1) {
            val string = strings.first()
            val index = cs.indexOf(string, startIndex)
            if (index >= 0) {
                found = index to string
            }
        } else {
            // Negative starts clamp to zero, and the range includes cs.length so an empty string
            // can match at the end.
            val range = startIndex.coerceAtLeast(0)..cs.length
            val first = range.first
            val last = range.last
            val step = range.step
            if (step > 0 && first <= last || step < 0 && last <= first) {
                var localFirst = first
                search@ while (true) {
                    for (next in strings) {
                        // The first matching string in list order wins: ["ab","abc"] on "abc"
                        // gives (0, 2).
                        if (next.regionMatches(0, cs, localFirst, next.length, ignoreCase)) {
                            found = localFirst to next
                            break@search
                        }
                    }

                    if (localFirst == last) {
                        break
                    }

                    localFirst += step
                }
            }
        }

        // The match is reported as its position and the length of the matched string.
        return if (found == null) null else found.first to found.second.length
    }
}
