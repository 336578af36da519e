package unnamed

class ProviderMap(providers: LinkedHashMap<Int, Provider>) {
    /**
     * The LinkedHashMap keeps provider insertion order; it is exposed read-only.
     */
    val providers: Map<Int, Provider> = providers
}
