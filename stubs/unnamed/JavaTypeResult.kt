/*
 * Stand-in for kotlin-reflect's TypeParameterDescriptor (the copies' JavaTypeResult and x64): its original, index, type
 * constructor (k) and whether it is captured from an outer class.
 */
package unnamed

interface JavaTypeResult {
    val original: JavaTypeResult
    val index: Int

    fun k(): TypeConstructor

    fun typeConstructor() = k()

    fun isCapturedFromOuter(): Boolean
}
