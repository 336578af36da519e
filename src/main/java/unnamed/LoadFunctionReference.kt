/*
 * Callable reference that hands a function proto to the given loader's loadFunction and returns
 * the result. It also supplies an owner class, a name and a JVM signature for reflection.
 */
package unnamed

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 2 passed to FunctionReference matches the two invoke parameters, loader and proto.
 */
object LoadFunctionReference : FunctionReference(2), (FunctionLoader, FunctionProto) -> Any? {
    override operator fun invoke(loader: FunctionLoader, proto: FunctionProto): Any? {
        return loader.loadFunction(proto)
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(FunctionLoader::class.java)
    }

    override fun getSignature(): String {
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
    }

    override val name: String
        get() = "loadFunction"
}
