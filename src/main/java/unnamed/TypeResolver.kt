/*
 * Contract to get an AgreementType container, test support for one, and map names.
 */
package unnamed

interface TypeResolver {

  fun getContainer(): AgreementType

  fun supports(descriptor: AgreementType): Boolean

  fun resolveName(name: String): String

}
