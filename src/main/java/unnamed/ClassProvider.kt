package unnamed

/**
 * Exposes the Java class this object stands for.
 */
interface ClassProvider : DeclarationContainer {
    /**
     * Implementations must return a Class, since the return type is non-null.
     */
    fun getType(): Class<*>
}
