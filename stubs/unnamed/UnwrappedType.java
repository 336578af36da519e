/* Stand-in for kotlin-reflect's UnwrappedType (also pa4): a type that is its own unwrapped form. */
package unnamed;

public abstract class UnwrappedType extends KotlinType {
    @Override
    public final UnwrappedType W0() {
        return this;
    }

    public abstract UnwrappedType replaceAnnotationsDelegate(Annotations newAnnotations);
}
