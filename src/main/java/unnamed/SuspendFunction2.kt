package unnamed

/**
 * A function of two arguments (a dialog's click, a coroutine's body): Kotlin's Function2 under the name that the
 * app's files give it.
 */
interface SuspendFunction2<in P1, in P2, out R> : Function2<P1, P2, R>
