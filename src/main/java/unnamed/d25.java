package unnamed;

import java.util.concurrent.Callable;

public final class d25 implements Callable {
    public final p25 u;

    public d25(p25 owner, vn4 data, String name) {
        this.u = owner;
    }

    @Override
    public final Object call() {
        // The call always ends in the exception below, after f() has run on both objects.
        this.u.a.f();
        b55 handler = this.u.a.B;
        j95.H(handler);
        handler.f();
        throw new IllegalStateException("Unexpected call on client side");
    }
}
