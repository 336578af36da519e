/* Stand-in for kotlin-reflect's DeclarationDescriptor as VisitableNode's copy extends it: its parent and its copy. */
package unnamed;

public interface Node {
    Node getParent();

    Node copy();
}
