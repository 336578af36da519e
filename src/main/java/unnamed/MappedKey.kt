/*
 * A coroutine context key for element type E that also carries a base key and a mapper from any
 * element to E.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class MappedKey<B : CoroutineContext.Element, E :B>(baseKey:CoroutineContext.Key<B>, val mapper:i31<CoroutineContext.Element,E>) : CoroutineContext.Key<E> {
    /**
     * When the base key is itself a MappedKey, its base is used instead, so nested keys share the
     * same root key.
     */
    val baseKey:CoroutineContext.Key<*> =if(baseKey is MappedKey<*, *>) baseKey.baseKey else baseKey
}
