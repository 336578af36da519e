/*
 * Function object that returns a fresh iterator of the given sequence on each call.
 */
package unnamed

object IteratorLambda : Function1<Sequence<Any?>, Iterator<Any?>> {

    override operator fun invoke(sequence: kotlin.sequences.Sequence<Any?>): kotlin.collections.Iterator<Any?> =
        sequence.iterator()

}
