/*
 * One-argument function reference bound to a ClassMemberScope receiver: invoking it with a Name
 * runs searchMethodsInSupertypesWithoutBuiltinMagic, and owner, signature and name describe that
 * target method.
 */
package unnamed

class MethodSearchReference(c: MemberScopeBase) : FunctionReferenceBase(1, c), OneArgFunction<Name, Collection<*>> {
	override fun invoke(p0: Name): Collection<*> =
		ClassMemberScope.callSearchMethodsInSupertypesWithoutBuiltinMagic(receiver as ClassMemberScope, p0)
	
	override val owner: DeclarationContainer get() = ClassReflection.classOf(ClassMemberScope::class.java)
	
	override val signature get() = "searchMethodsInSupertypesWithoutBuiltinMagic(Lorg/jetbrains/kotlin/name/Name;)Ljava/util/Collection;"
	
	override val name get() = "searchMethodsInSupertypesWithoutBuiltinMagic"
}
