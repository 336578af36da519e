/* Stand-in for kotlin-reflect's KotlinType as FlexibleType's copy reads it: scope, arguments, constructor, nullability, annotations. */
package unnamed;

import java.util.List;

public abstract class ResolvedType {
    public abstract MemberResolutionScope getScope();

    public abstract List<TypeProjection> getTypeArguments();

    public abstract TypeConstructor getTypeConstructor();

    public abstract boolean isNullable();

    public abstract Annotations getAnnotations();
}
