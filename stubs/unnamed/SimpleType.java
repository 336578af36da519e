/* Stand-in for kotlin-reflect's SimpleType (also BaseType): a type that can take other annotations or nullability. */
package unnamed;

public abstract class SimpleType extends UnwrappedType {
    public abstract SimpleType replaceAnnotations(Annotations newAnnotations);

    public abstract SimpleType makeNullableDelegate(boolean nullable);

    public boolean isMarkedNullable() {
        return U0();
    }
}
