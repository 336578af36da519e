/* Stand-in for kotlin-reflect's DeclarationDescriptorWithVisibility. */
package unnamed;

public interface DeclarationWithVisibility extends VisitableNode {
    MemberVisibility getVisibility();
}
