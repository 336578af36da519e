package unnamed

/**
 * A consent choice to send to the web API: whether the user accepted it, and which consent it is.
 */
class ConsentRequest(val accepted: Boolean, val type: ConsentType) {
    enum class ConsentType { HIPAA, REAL_WORLD_EVIDENCE, NOVO_PRODUCT_SHARING }
}
