/*
 * Wraps a map from Int keys to TypeQualifiers and exposes it unchanged.
 */
package unnamed

class ProviderMap(providers: Map<Int, TypeQualifiers>) {
    val providers: Map<Int, TypeQualifiers> = providers
}
