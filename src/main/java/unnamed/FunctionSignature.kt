/*
 * Pairs a nullable return ProviderMap with a list of parameter ProviderMaps. The no-argument
 * constructor gives null and an empty list.
 */
package unnamed

class FunctionSignature(val returnType:ProviderMap?, parametersInfo: List<ProviderMap?>){
    val parameters: List<ProviderMap?> = parametersInfo

    constructor():this(null, emptyList())
}
