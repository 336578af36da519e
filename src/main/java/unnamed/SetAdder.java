package unnamed;

import java.util.Collection;
import java.util.function.Consumer;

/** Adds each element it is given to its collection. */
public final class SetAdder implements Consumer {
    public final int mode;
    public final Collection target;

    public SetAdder(int mode, Collection target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object element) {
        target.add(element);
    }
}
