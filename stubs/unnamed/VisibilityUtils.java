/*
 * Stand-in for kotlin-reflect's DescriptorVisibilityUtils: whether a visibility is private, and the first private
 * declaration on a member's parent chain that a place outside that declaration's parent can't see.
 */
package unnamed;

public final class VisibilityUtils {
    public static final Object DEFAULT_RECEIVER = new Object();

    private VisibilityUtils() {
    }

    public static boolean isPrivate(MemberVisibility visibility) {
        return visibility == MemberVisibility.PRIVATE;
    }

    public static DeclarationWithVisibility findInvisibleMember(Object receiver, DeclarationWithVisibility what, VisitableNode from) {
        for (VisitableNode d = what; d != null; d = d.getParent()) {
            if (d instanceof DeclarationWithVisibility && isPrivate(((DeclarationWithVisibility) d).getVisibility())
                    && !isInside(from, d.getParent())) {
                return (DeclarationWithVisibility) d;
            }
        }
        return null;
    }

    private static boolean isInside(VisitableNode d, VisitableNode owner) {
        for (; d != null; d = d.getParent()) {
            if (d == owner) {
                return true;
            }
        }
        return false;
    }

    public static void reportNullArgument(int index) {
        throw new IllegalArgumentException("Argument " + index + " must not be null");
    }
}
