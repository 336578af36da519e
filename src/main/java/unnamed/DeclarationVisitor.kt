/*
 * Extends ElementVisitor with one callback for visiting a DeclarationNode.
 */
package unnamed

public interface DeclarationVisitor : ElementVisitor {
    public fun visitDeclaration(descriptor: DeclarationNode)
}
