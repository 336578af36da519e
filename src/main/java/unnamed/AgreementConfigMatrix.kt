package unnamed

/**
 * The configuration's say on the agreements (AgreementModelFactory's config matrix): which are on, and the agreement
 * under whose name the content server keeps the app's documents.
 */
class AgreementConfigMatrix(
    private val container: AgreementType,
    private val enabled: Set<AgreementType> = AgreementType.values().toSet(),
) : TypeResolver {

    override fun getContainer(): AgreementType = container

    override fun supports(descriptor: AgreementType): Boolean = descriptor in enabled

    /** The content of an agreement without versions lies under its locale's name. */
    override fun resolveName(name: String): String = name
}
