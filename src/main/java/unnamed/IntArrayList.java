/*
 * List of primitive ints, stored in an array plus a count. Only the first size slots are live, and
 * equals, hashCode and get read only those. Each mutator calls ensureMutable first. removeRange,
 * addAll, both add methods and both remove methods raise modCount for the base class. Adding to a
 * full array allocates a larger one, sized by Arithmetic.mulDivAdd. addAll copies another
 * IntArrayList's slots in one block and passes any other collection to the base class.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class IntArrayList extends MutableListBase implements RandomAccess, PrimitiveCollection {
  static {
    // Creates an empty list and marks it immutable.
    new IntArrayList(new int[0], 0).isMutable = false;
  }

  /**
   * Backing array; slots at index size and beyond are left over and are ignored.
   */
  public int[] elements;
  public int size;

  public IntArrayList() {
    this(new int[10], 0);
  }

  /**
   * Adopts the given array without copying, so the caller must not use it afterwards and must pass
   * a size no larger than its length.
   */
  public IntArrayList(int[] elements, int size) {
    this.elements = elements;
    this.size = size;
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    ensureMutable();
    if (toIndex < fromIndex) {
      throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }
    // Moves the tail down over the removed range; for example, with size 5, removing [1,3) moves
    // the elements at 3 and 4 to 1 and 2, and size becomes 3.
    System.arraycopy(elements, toIndex, elements, fromIndex, size - toIndex);
    size -= (toIndex - fromIndex);
    modCount++;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Any other object falls back to the base class's list comparison, element by element.
    if (!(o instanceof IntArrayList)) {
      return super.equals(o);
    }
    IntArrayList other = (IntArrayList) o;
    if (size != other.size) {
      return false;
    }
    final int[] otherElements = other.elements;
    for (int i = 0; i < size; i++) {
      if (this.elements[i] != otherElements[i]) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Same 31-multiplier formula as List.hashCode, applied to raw ints, so a boxed list with the
    // same values hashes the same; for example, [1,2] gives (31*1+1)*31+2 = 994.
    int result = 1;
    for (int i = 0; i < size; i++) {
      result = (31 * result) + elements[i];
    }
    return result;
  }

  @Override
  public boolean addAll(Collection collection) {
    ensureMutable();
    Charset charset = MessageSupport.CHARSET;
    // The null check runs before the type test, so a null collection throws instead of reaching
    // the base class.
    collection.getClass(); // Fails fast on a null collection.
    if (!(collection instanceof IntArrayList)) {
      return super.addAll(collection);
    }
    IntArrayList list = (IntArrayList) collection;
    // An empty source leaves modCount unchanged and reports no change.
    if (list.size == 0) {
      return false;
    }
    // Stops the sum from passing Integer.MAX_VALUE; for example, with size MAX-5 and 10 incoming
    // elements, the headroom is 5, which is less than 10, so it throws before newSize could wrap
    // negative.
    int overflow = Integer.MAX_VALUE - size;
    if (overflow < list.size) {
      // We can't actually represent a list this large.
      throw new OutOfMemoryError();
    }
    int newSize = size + list.size;
    // Grows to exactly the required length, with no spare room.
    if (newSize > elements.length) {
      elements = Arrays.copyOf(elements, newSize);
    }
    System.arraycopy(list.elements, 0, elements, size, list.size);
    size = newSize;
    modCount++;
    return true;
  }

  @Override
  public Object set(int index, Object element) {
    // Unboxing comes first, so a null or non-Integer element throws before the mutability and
    // index checks.
    int i = (Integer) element;
    ensureMutable();
    checkIndex(index);
    int previousValue = elements[index];
    elements[index] = i;
    // set does not change size, so modCount stays the same.
    return previousValue;
  }

  @Override
  public void add(int index, Object element) {
    int i = (Integer) element;
    ensureMutable();
    // index == size is allowed and appends at the end.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(Utils.buildString("Index:", index, ", Size:").append(size).toString());
    }

    if (size < elements.length) {
      // Shift everything over to make room
      System.arraycopy(elements, index, elements, index + 1, size - index);
    } else {
      // Grow the backing array
      int newSize = Arithmetic.mulDivAdd(size, 3, 2, 1); 
      int[] newArray = new int[newSize]; 

      // Copy the first part directly
      System.arraycopy(elements, 0, newArray, 0, index);

      // Copy the rest shifted over by one to make room
      System.arraycopy(elements, index, newArray, index + 1, size - index);
      // The two copies above leave slot index open in the new array, so no second shift is needed
      // after growing.
      elements = newArray;
    }

    elements[index] = i;
    size++;
    modCount++;
  }

  @Override
  public Object remove(int index) {
    ensureMutable();
    checkIndex(index);
    int value = elements[index];
    // Removing the last element needs no shift; its old value stays beyond size.
    if (index < size - 1) {
      System.arraycopy(elements, index + 1, elements, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public boolean remove(Object o) {
    ensureMutable();
    for (int i = 0; i < size; i++) {
      // o is compared with each int boxed to Integer, so only an Integer with the same value
      // matches, and only the first match is removed; a null o throws.
      if (o.equals(elements[i])) {
        System.arraycopy(elements, i + 1, elements, i, size - i - 1);
        size--;
        modCount++;
        return true;
      }
    }
    return false;
  }

  @Override
  public Object get(int index) {
    checkIndex(index);
    return elements[index];
  }

  @Override
  public int size() {
    return size;
  }

  public void addInt(int element) {
    ensureMutable();
    // Grows only when every slot is in use, keeping the existing elements at the front.
    if (size == elements.length) {
      int newSize = Arithmetic.mulDivAdd(size, 3, 2, 1);
      int[] newElements = new int[newSize];
      System.arraycopy(elements, 0, newElements, 0, size);
      elements = newElements;
    }
    elements[size++] = element;
  }

  @Override
  public MessageSupport.CopyableList copyWithCapacity(int capacity) {
    // A capacity below size would cut off live elements, so it is rejected; the new list gets its
    // own copy of the array.
    if (capacity < size) {
      throw new IllegalArgumentException();
    }
    return new IntArrayList(Arrays.copyOf(elements, capacity), size);
  }

  @Override
  public boolean add(Object e) {
    // Unboxing means a null element throws NullPointerException.
    addInt((Integer) e);
    return true;
  }

  /**
   * Valid indices run from 0 to size-1; slots beyond size count as out of range even though the
   * array holds them.
   */
  public void checkIndex(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(Utils.buildString("Index:", index, ", Size:").append(size).toString());
    }
  }
}
