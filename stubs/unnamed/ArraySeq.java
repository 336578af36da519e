package unnamed;

/** Stand-in for Guava's RegularImmutableList, whose empty list and iterator the copies return: a list over an array. */
public final class ArraySeq<E> extends BaseImmutableList<E> {
    public static final ArraySeq EMPTY = new ArraySeq<>(new Object[0]);
    public static final BaseImmutableList.IndexedIterator EMPTY_ITERATOR = EMPTY.listIterator(0);

    private final Object[] array;

    public ArraySeq(Object[] array) {
        this.array = array;
    }

    @Override
    public E get(int index) {
        return (E) array[index];
    }

    @Override
    public int size() {
        return array.length;
    }
}
