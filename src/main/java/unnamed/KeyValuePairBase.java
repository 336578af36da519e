/*
 * Gives tagged entries an ordering, an equality and a hash built from the tag and element that
 * subclasses supply through getTag and getElement.
 */
package unnamed;

public abstract class KeyValuePairBase extends Element implements TaggedEntry {
    @Override
    public final int compareTo(TaggedEntry other) {
        // Entries sort by tag first; only on equal tags is the element kind consulted, and a
        // PrimaryElement is placed before any other element.
        int result = ImageBindings.compareInts(getTag(), other.getTag());
        if (result != 0) {
            return result;
        }
        if (!(getElement() instanceof PrimaryElement)) {
            if (!(other.getElement() instanceof SecondaryElement)) {
                return 1;
            }
            // Reached when this element is not primary and the other's is secondary; both are then
            // compared as SecondaryElement.
            return ((SecondaryElement) getElement()).compareTo((SecondaryElement) other.getElement());
        } else if (!(other.getElement() instanceof PrimaryElement)) {
            return -1;
        } else {
            return ((PrimaryElement) getElement()).compareTo((PrimaryElement) other.getElement());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof TaggedEntry)) {
            TaggedEntry other = (TaggedEntry) obj;
            return getTag() == other.getTag() && getElement().equals(other.getElement());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, which uses the same two parts; for tag 2 and an element hash of 5
        // the result is 67.
        int i = getTag() * 31;
        return getElement().hashCode() + i;
    }
}
