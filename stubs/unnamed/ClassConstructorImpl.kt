/* Stand-in for kotlin-reflect's ClassConstructorDescriptor(Impl): a class's constructor, whose return type is set once known. */
package unnamed

interface ClassConstructor

interface ClassConstructorImpl : ClassConstructor {
    fun setReturnType(type: SimpleType)
}
