package unnamed;

/** Stand-in for Guava's NullsFirstOrdering, which its copy Ordering makes: nulls before all else, the rest by an ordering. */
public final class NullsFirstComparator<T> extends Ordering<T> {
    public final Ordering<? super T> ordering;

    public NullsFirstComparator(Ordering<? super T> ordering) {
        this.ordering = ordering;
    }

    @Override
    public int compare(T a, T b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return ordering.compare(a, b);
    }
}
