/*
 * Declaration contract that exposes a type's visibility, whether it is abstract, and its
 * supertypes.
 */
package unnamed

interface TypeDeclaration : DeclarationNode, ScopeMember {
    fun getVisibility(): AccessLevel
    fun isAbstract(): Boolean
    fun getSupertypes(): List<ClassTypeNode>

}
