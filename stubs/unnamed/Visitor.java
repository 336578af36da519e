/* Stand-in for kotlin-reflect's DeclarationDescriptorVisitor as VisitableNode's copy takes it: a visit that gives R for data D. */
package unnamed;

public interface Visitor<R, D> {
}
