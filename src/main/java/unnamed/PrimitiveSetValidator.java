/*
 * Checks at construction that a primitive group has a primary entry, and otherwise throws an
 * undeclared GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveSetValidator implements Primitive {

    public PrimitiveSetValidator(PrimitiveGroup<Primitive> primitiveSet) {
        if (primitiveSet.primary == null) {
            // sneakyThrow never returns; the throw keyword here only satisfies the compiler.
            throw sneakyThrow(new GeneralSecurityException("Missing primary primitive."));
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast lets a checked exception pass without a throws clause.
        throw (T) thrown;
    }
}
