/*
 * Stand-in for kotlin-reflect's KotlinType (also s12, whose copy calls its members by their short names): a type's
 * arguments (S0), constructor (T0), nullability (U0), unwrapped form (W0), annotations and member scope (p).
 */
package unnamed;

import java.util.List;

public abstract class KotlinType {
    public abstract List<TypeProjection> S0();

    public abstract TypeConstructor T0();

    public abstract boolean U0();

    public abstract UnwrappedType W0();

    public abstract Annotations getAnnotations();

    public abstract MemberResolutionScope p();

    public final TypeConstructor typeConstructor() {
        return T0();
    }

    public final List<TypeProjection> typeArguments() {
        return S0();
    }
}
