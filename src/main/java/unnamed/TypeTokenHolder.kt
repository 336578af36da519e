/*
 * Holds one shared key, an anonymous subclass instance, exposed statically to Java.
 */
package unnamed

class TypeTokenHolder {
    companion object {
        @JvmField
        val typeToken: DataKeys.Key<KeyedData> = object : DataKeys.Key<KeyedData>() {}
    }
}
