package unnamed

/**
 * A function of one argument, such as a dialog's setup: Kotlin's Function1 under the name that the app's files give it.
 */
interface UnaryFunction : Function1<Any?, Any?>
