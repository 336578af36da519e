/* Stand-in for kotlin-reflect's ConstantValue as the copies of its integer constants name it: a constant and its type in a module. */
package unnamed

abstract class TaggedValueBase(val value: Any?) {
    abstract fun getType(module: ModuleDescriptor): KotlinType
}
