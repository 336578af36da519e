/*
 * Node with a typed parent, a copy method, a name and visitor dispatch.
 */
package unnamed;

public interface VisitableNode extends Node {
    VisitableNode getParent();
    VisitableNode copy();

    <R, D> R accept(Visitor<R, D> visitor, D data);

    Name getName();
}
