/*
 * Request body with one consent flag, serialized as RealWorldEvidence and defaulting to true.
 */
package unnamed

import unnamed.Alias as hn3

data class ConsentsRequest(
    @hn3("RealWorldEvidence")
    private val realWorldEvidence: Boolean = true
)
