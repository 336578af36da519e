package unnamed

abstract class MappedKey<B : y90.b, E :B>(baseKey:y90.c<B>, val mapper:i31<y90.b,E>) : y90.c<E> {
    /**
     * Nested mapped keys collapse, so baseKey never holds another MappedKey.
     */
    val baseKey:y90.c<*> =if(baseKey is MappedKey<*, *>) baseKey.baseKey else baseKey
}
