package unnamed

interface JavaTypeParameterResolver {
    /**
     * Returns [JavaTypeResult] corresponding to a certain type parameter, or `null`.
     */
    fun resolveTypeParameter(typeParameter: TypeParameter): JavaTypeResult?

    object NullTypeParameterResolver : JavaTypeParameterResolver {
        // Resolves nothing: every type parameter maps to null.
        override fun resolveTypeParameter(javaTypeParameter: TypeParameter): JavaTypeResult? = null
    }
}
