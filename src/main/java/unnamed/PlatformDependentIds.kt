/*
 * Holds the qualified name kotlin.internal.PlatformDependent as a static field reachable from
 * Java.
 */
package unnamed

object PlatformDependentIds {
    @JvmField
    val PLATFORM_DEPENDENT_ID = QualifiedName("kotlin.internal.PlatformDependent")
}
