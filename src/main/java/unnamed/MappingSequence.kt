/*
 * Lazily applies transformer.j to each source element as the iterator advances. Each iterator()
 * call starts a fresh pass over source.
 */
package unnamed

class MappingSequence<T, R>(val source:cm3<T>, val transformer:i31<T,R>):cm3<R>{

    override fun iterator(): Iterator<R> =
            object : Iterator<R>{

                private val iterator = source.iterator()
                override fun hasNext(): Boolean = iterator.hasNext()
                override fun next(): R = transformer.j(iterator.next())
    }

}
