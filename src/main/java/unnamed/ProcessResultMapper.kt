/*
 * Singleton one-argument function that returns a ProcessResult's value unchanged.
 */
package unnamed

object ProcessResultMapper:FunctionLambda(1),i31<ProcessResult,Any?>{
    override fun j(p: ProcessResult): Any? {
        return p.value
    }
}
