package unnamed

/**
 * Substitutes types by their constructor alone: expand passes only the type's constructor to
 * expandConstructor and ignores the type's arguments.
 */
abstract class TypeConstructorExpander : TypeSubstitution() {
    abstract fun expandConstructor(typeConstructor: TypeConstructor): TypeArgument?

    final override fun expand(s: KotlinType): TypeArgument? {
        return expandConstructor(s.typeConstructor())
    }

    companion object Factory {
        fun createSubstituted(typeConstructor: TypeConstructor, arguments: List<TypeArgument>): TypeSubstitution {
            val parameters = typeConstructor.parameters()
            val parameter = e40.r0(parameters)
            // The array form pairs parameters with arguments by position.
            if (parameter == null || !parameter.isCapturedFromOuter()) {
                return ParameterSubstitution(parameters.toTypedArray(), arguments.toTypedArray(), false)
            }
            // The map is keyed by each parameter's type constructor; zip stops at the shorter
            // list, so surplus parameters or arguments get no entry.
            return MapTypeSubstitution(
                typeConstructor.parameters().map { it.typeConstructor() }
                    .zip(arguments)
                    .toMap(),
                false
            )
        }

        fun create(s: KotlinType): TypeSubstitution {
            return createSubstituted(s.typeConstructor(), s.typeArguments())
        }

    }
}
