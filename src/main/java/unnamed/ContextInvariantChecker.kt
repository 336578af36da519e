/*
 * Checks an emitting coroutine's context, element by element, against the collector's saved
 * context values. Its (Int, Element) -> Int shape matches CoroutineContext.fold, and the Int
 * counts the matching elements.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

class ContextInvariantChecker(val collector: ContextCollector<*>) :
    Function2<Int, CoroutineContext.Element, Int> {

    override fun invoke(acc: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val collectorElement = collector.values[key]
        if (key === Job) {
            val collectorJob = collectorElement as Job?
            var emissionParentJob: Job? = element as Job
            // Climbs through ContinuationWrapper jobs until it reaches the collector's job, a null
            // parent or any other Job. The check below then requires exactly the collector's job.
            while (emissionParentJob != null && emissionParentJob !== collectorJob && emissionParentJob is ContinuationWrapper<*>) {
                emissionParentJob = emissionParentJob.parent
            }
            check(emissionParentJob === collectorJob) {
                "Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of $emissionParentJob, expected child of $collectorJob.\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            }
            // A null collector job counts as a match but adds nothing to the count.
            return if (collectorJob == null) acc else acc + 1
        }
        // Identity, not equals, decides a match; a mismatching element returns Int.MIN_VALUE
        // instead of a count.
        return if (element !== collectorElement) Int.MIN_VALUE else acc + 1
    }
}
