/*
 * Type element that also exposes a type target and a location name.
 */
package unnamed

public interface TypeProvider : TypeElement {

    public val typeTarget: TypeTarget

    public fun getLocation(): Name
}
