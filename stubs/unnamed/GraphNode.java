package unnamed;

/** Stand-in for the node type that `ValueVisitor` passes between nodes. */
public interface GraphNode {
}
