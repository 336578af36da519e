/*
 * Collects qualifier data for methods, keyed by JVM signature. defineMethod runs a MethodBuilder
 * block and builds a descriptor from the recorded parameter and return type names. It then
 * prefixes that descriptor with the class name and stores a FunctionSignature of the return and
 * parameter ProviderMaps in map. Defining the same signature again replaces the earlier entry.
 */
package unnamed

class SignatureRegistry {

    val map = mutableMapOf<String, FunctionSignature>()

    inner class ClassBuilder(val className: String) {

        fun defineMethod(name: String, i: MethodBuilder.() -> Unit) {
            val builder = MethodBuilder(name).apply(i)

            val returnTypeName = builder.returnType.first
            // Class names are written as "L<name>;" in JVM descriptors, one-letter primitives stay as they are
            val jvmDescriptor = name + "(" +
                builder.parameters.map { it.first }.joinToString("") { if (it.length > 1) "L$it;" else it } +
                ")" + (if (returnTypeName.length > 1) "L$returnTypeName;" else returnTypeName)
            // For example, class "a/B", method "m", parameters "I" and "a/C" and the default
            // return "V" give the key "a/B.m(ILa/C;)V".
            val jvmSignature = "$className.$jvmDescriptor"
            val providerSignature = FunctionSignature(builder.returnType.second, builder.parameters.map { it.second })

            map[jvmSignature] = providerSignature
        }

        inner class MethodBuilder(name: String) {

            val parameters = mutableListOf<Pair<String, ProviderMap?>>()
            /**
             * Until a return type is set, it defaults to void ("V") with no qualifiers.
             */
            var returnType: Pair<String, ProviderMap?> = Pair("V", null)

            /**
             * Qualifiers are keyed by their position in anns, and a parameter with no qualifiers
             * gets a null ProviderMap.
             */
            fun addParameter(type: String, vararg anns: TypeQualifiers) {
                parameters += Pair(type, anns
                    .withIndex()
                    .associate { it.index to it.value }
                    .takeIf { anns.isNotEmpty() }?.let { ProviderMap(it) }
                )
            }

            fun setReturnType(type: JvmPrimitiveType) {
                returnType = Pair(type.desc, null)
            }

            /**
             * Unlike addParameter, this always creates a ProviderMap, which is empty when no
             * qualifiers are given.
             */
            fun setReturnTypeWithAnnotations(type: String, vararg anns: TypeQualifiers) {
                returnType = Pair(type, anns
                    .withIndex()
                    .associate { it.index to it.value }
                    .let { ProviderMap(it) }
                )
            }
        }
    }
}
