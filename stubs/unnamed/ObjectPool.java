package unnamed;

/**
 * MPAndroidChart stand-in: a pool of reusable objects of one kind (ObjectPool). Taking from an empty pool refills it
 * with copies of its template, {@link #replenishPercentage} of its capacity; a full pool grows twice as large.
 */
public final class ObjectPool<T extends ObjectPool.Poolable> {
    /** An object that the pool can copy to refill itself. */
    public abstract static class Poolable {
        public abstract Poolable copy();
    }

    public float replenishPercentage = 1.0f;
    private final T template;
    private Object[] objects;
    private int count;

    private ObjectPool(int capacity, T template) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("Object Pool must be instantiated with a capacity greater than 0!");
        }
        this.template = template;
        this.objects = new Object[capacity];
        refill(1.0f);
    }

    public static <T extends Poolable> ObjectPool<T> create(int capacity, Poolable template) {
        @SuppressWarnings("unchecked")
        ObjectPool<T> pool = new ObjectPool<>(capacity, (T) template);
        return pool;
    }

    @SuppressWarnings("unchecked")
    private void refill(float percentage) {
        int portion = Math.max(1, Math.min(objects.length, (int) (objects.length * percentage)));
        for (int i = 0; i < portion; i++) {
            objects[count++] = (T) template.copy();
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        if (count == 0) {
            refill(replenishPercentage);
        }
        T result = (T) objects[--count];
        objects[count] = null;
        return result;
    }

    public synchronized void recycle(T object) {
        if (count == objects.length) {
            Object[] larger = new Object[objects.length * 2];
            System.arraycopy(objects, 0, larger, 0, count);
            objects = larger;
        }
        objects[count++] = object;
    }
}
