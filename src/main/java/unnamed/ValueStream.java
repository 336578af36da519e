package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of a setting, which its supplier gives: a follower hears the value held at once and each value set.
 */
public final class ValueStream<T> {
    private final ValueSupplier source;
    private final List<ValueConsumer<T>> followers = new ArrayList<>();

    private ValueStream(ValueSupplier source) {
        this.source = source;
    }

    public static <T> ValueStream<T> create(ValueSupplier source) {
        return new ValueStream<>(source);
    }

    @SuppressWarnings("unchecked")
    private ValueHolder2<T> setting() {
        return (ValueHolder2<T>) source.get();
    }

    public void subscribe(ValueConsumer<T> follower) {
        followers.add(follower);
        follower.accept(setting().get());
    }

    public void set(T value) {
        setting().set(value);
        for (ValueConsumer<T> follower : followers) {
            follower.accept(value);
        }
    }

    public interface ValueConsumer<T> {
        void accept(T value);
    }
}
