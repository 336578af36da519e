/*
 * Function-reference object that wraps a Field in a ReflectedField and reports itself to Kotlin
 * reflection as the ReflectedField(Field) constructor through its owner class, JVM signature and
 * name.
 */
package unnamed

import java.lang.reflect.Field
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object FieldWrapperFactory : FunctionReference(1), (Field) -> Any? {

    override fun invoke(field: Field): ReflectedField {
        return ReflectedField(field)
    }

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ReflectedField::class.java)

    override fun getSignature(): String = "<init>(Ljava/lang/reflect/Field;)V"

    override val name: String
        get() = "<init>"

}
