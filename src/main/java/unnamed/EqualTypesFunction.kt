/*
 * Callable reference to TypeChecker.equalTypes, bound to a receiver and taking two KotlinType
 * arguments. Owner, signature and name describe that method for reflection, and invoke passes both
 * types to receiver.equalTypes.
 */
package unnamed

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class EqualTypesFunction(receiver: TypeChecker) : FunctionReference(2, receiver), Function2<KotlinType, KotlinType, Any?> {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(TypeChecker::class.java)
    }

    override fun getSignature(): String {
        return "equalTypes(Lorg/jetbrains/kotlin/types/KotlinType;Lorg/jetbrains/kotlin/types/KotlinType;)Z"
    }

    override val name: String
        get() = "equalTypes"

    override fun invoke(s: KotlinType, s1: KotlinType): kotlin.Boolean {
        return (receiver as TypeChecker).equalTypes(s, s1)
    }

}
