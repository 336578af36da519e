/* Stand-in for kotlin-reflect's DelegatingSimpleType (also WrappedType): a simple type that answers from its delegate. */
package unnamed;

import java.util.List;

public abstract class DelegatingSimpleType extends SimpleType {
    public abstract SimpleType getDelegate();

    public abstract DelegatingSimpleType withDelegate(SimpleType delegate);

    @Override
    public List<TypeProjection> S0() {
        return getDelegate().S0();
    }

    @Override
    public TypeConstructor T0() {
        return getDelegate().T0();
    }

    @Override
    public boolean U0() {
        return getDelegate().U0();
    }

    @Override
    public Annotations getAnnotations() {
        return getDelegate().getAnnotations();
    }

    @Override
    public MemberResolutionScope p() {
        return getDelegate().p();
    }
}
