package unnamed;

/** Stand-in for the source of the events that `ValueVisitor` handles. */
public interface Artist {
}
