/*
 * Holds one optional implementation, loaded during class initialization. If loading throws
 * anything, a warning is logged and a stays null. Callers must therefore check a for null before
 * using it.
 */
package unnamed;

import java.util.logging.Logger;

/**
 * Optional JDK 7 support; {@link #a} is null when the implementation cannot be loaded.
 */
public abstract class Java7Support {
    public static final Java7Support a;
    static {
        Java7Support impl = null;
        try {
            impl = l20.f(xn1.class, false);
        } catch (Throwable e) {
            Logger.getLogger(Java7Support.class.getName())
                    .warning("Unable to load JDK7 types (annotations, java.nio.file.Path): no Java7 support added");
        }
        a = impl;
    }

    public abstract zl2 c(Class<?> type);

    public abstract Boolean d(vc ac);

    public abstract Boolean b(gc annotated);

    public abstract m33 a(tc baseType);

}
