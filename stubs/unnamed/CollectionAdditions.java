/* Stand-in for the Kotlin runtime's collection helpers as SetOperations names them: elements added to a collection. */
package unnamed;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

public final class CollectionAdditions {
    public static <T> boolean addAll(Iterable<? extends T> elements, Collection<? super T> destination) {
        return CollectionsKt.addAll(destination, elements);
    }
}
