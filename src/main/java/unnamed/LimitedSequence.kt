package unnamed

/**
 * A sequence that skips the first [count] items of [sequence] and yields the rest.
 *
 * @param T the type of elements in the sequence.
 * @param sequence the underlying sequence.
 * @param count the number of items skipped.
 */
class LimitedSequence<T>(
    val sequence: Sequence<T>,
    val count: Int
) : Sequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    fun drop(i: Int): Sequence<T> {
        // Skips compose: count 3, then drop(2), wraps the same source with count 5.
        val total = count + i
        // A negative total means the sum overflowed, so this sequence is wrapped instead
        return if (total < 0) LimitedSequence(this, i) else LimitedSequence(sequence, total)
    }

    override fun iterator(): Iterator<T> {
        // Skipping is lazy and runs on the first hasNext or next. If the source has too few items,
        // hasNext is false and next fails in the source iterator.
        class LimitedIterator(source: LimitedSequence<T>) : Iterator<T> {
            /**
             * Each iterator() call gets a fresh source iterator and its own remaining count.
             */
            val iterator = source.sequence.iterator()
            var remaining = source.count

            override fun hasNext(): Boolean {
                while (remaining > 0 && iterator.hasNext()) {
                    iterator.next()
                    remaining--
                }
                return iterator.hasNext()
            }

            override fun next(): T {
                while (remaining > 0 && iterator.hasNext()) {
                    iterator.next()
                    remaining--
                }
                return iterator.next()
            }
        }

        return LimitedIterator(this)
    }
}
