/*
 * Builds new insertion-ordered sets from an existing one without changing it. minus drops the
 * first element equal to t, and the two plus overloads add one element or a whole collection.
 * Capacity is presized from the expected element count through ImageBindings.mapCapacity.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetOperations extends BaseUtils {
    public static final <T> LinkedHashSet<T> minus(Set<? extends T> set, T t) {
        LinkedHashSet result = new LinkedHashSet(ImageBindings.mapCapacity(set.size()));
        boolean removed = false;
        for (Object element : set) {
            boolean keep;
            // Once a match has been dropped, all later elements are kept; in a set at most one
            // element can match.
            if (removed || !Preconditions2.areEqual(element, t)) {
                keep = true;
            } else {
                removed = true;
                keep = false;
            }
            if (keep) {
                result.add(element);
            }
        }
        return result;
    }

    public static final <T> LinkedHashSet<T> plus(Set<? extends T> set, T t) {
        LinkedHashSet result = new LinkedHashSet(ImageBindings.mapCapacity(set.size() + 1));
        result.addAll(set);
        result.add(t);
        return result;
    }

    public static final <T> LinkedHashSet<T> plus(Set<? extends T> set, Collection<? extends T> elements) {
        Number collectionSizeOrNull = Integer.valueOf(elements.size());
        // Integer.valueOf never yields null, so the presized branch is taken; for inputs of 3 and
        // 4 elements, capacity is computed for 7.
        if (collectionSizeOrNull != null) {
            LinkedHashSet result = new LinkedHashSet(ImageBindings.mapCapacity(set.size() + collectionSizeOrNull.intValue()));
            result.addAll(set);
            CollectionAdditions.addAll(elements, result);
            return result;
        }
        LinkedHashSet result2 = new LinkedHashSet(ImageBindings.mapCapacity(set.size() * 2));
        result2.addAll(set);
        CollectionAdditions.addAll(elements, result2);
        return result2;
    }
}
