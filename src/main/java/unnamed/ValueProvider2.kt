/*
 * Returns the same stored value each time it is invoked.
 */
package unnamed

class ValueProvider2(
    val value: ProvidedValue
) : () -> ProvidedValue {

    override fun invoke() = value
}
