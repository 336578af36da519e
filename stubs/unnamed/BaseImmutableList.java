package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.RandomAccess;

/** Stand-in for Guava's ImmutableList, which its copies name: an unchangeable list read by index. */
public abstract class BaseImmutableList<E> extends BaseImmutableCollection<E> implements List<E>, RandomAccess {
    /** A list iterator that reads its list by index and refuses changes. */
    public static class IndexedIterator<E> implements ListIterator<E> {
        private final List<E> list;
        private int position;

        public IndexedIterator(List<E> list, int position) {
            this.list = list;
            this.position = position;
        }

        @Override
        public final boolean hasNext() {
            return position < list.size();
        }

        @Override
        public final E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return list.get(position++);
        }

        @Override
        public final boolean hasPrevious() {
            return position > 0;
        }

        @Override
        public final E previous() {
            if (!hasPrevious()) {
                throw new NoSuchElementException();
            }
            return list.get(--position);
        }

        @Override
        public final int nextIndex() {
            return position;
        }

        @Override
        public final int previousIndex() {
            return position - 1;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void set(E e) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void add(E e) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public IndexedIterator<E> iterator() {
        return listIterator(0);
    }

    @Override
    public IndexedIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public IndexedIterator<E> listIterator(int index) {
        Objects.checkIndex(index, size() + 1);
        return new IndexedIterator<>(this, index);
    }

    @Override
    public int indexOf(Object o) {
        for (int i = 0; i < size(); i++) {
            if (Objects.equals(o, get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object o) {
        for (int i = size() - 1; i >= 0; i--) {
            if (Objects.equals(o, get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    @Override
    public List<E> subList(int from, int to) {
        Objects.checkFromToIndex(from, to, size());
        // A new view is made even for the whole range or an empty one, where Guava returns the
        // list itself or its empty list.
        BaseImmutableList<E> outer = this;
        return new BaseImmutableList<E>() {
            @Override
            public E get(int i) {
                return outer.get(from + Objects.checkIndex(i, to - from));
            }

            @Override
            public int size() {
                return to - from;
            }

            @Override
            public boolean isView() {
                return true;
            }
        };
    }

    @Override
    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof List) || ((List<?>) o).size() != size()) {
            return false;
        }
        ListIterator<?> other = ((List<?>) o).listIterator();
        for (E e : this) {
            if (!Objects.equals(e, other.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (E e : this) {
            hash = 31 * hash + Objects.hashCode(e);
        }
        return hash;
    }
}
