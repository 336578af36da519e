/*
 * Job that declines child cancellations by returning false from childCancelled.
 */
package unnamed

class NoOpExceptionHandler : DefaultJob {
    constructor(parent: JobHandle?) : super(parent)

    override fun childCancelled(cause: Throwable): Boolean = false
}
