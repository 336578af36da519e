package unnamed

import java.lang.reflect.Member
import java.lang.reflect.Method

/**
 * Looks up the reflection methods that read parameter names of constructors or methods.
 */
public object ParameterNameResolver {

    @JvmField
    var cachedMethods: MethodPair? = null

    /**
     * Returns the `getParameters` method of the member's class together with the `getName` method of
     * `java.lang.reflect.Parameter`, or a pair of `null`s if the member's class has no `getParameters`.
     *
     * @param member the accessible object to inspect
     */
    @JvmStatic
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    fun getParameterInfo(member: Member): MethodPair {
        // Uses the member's runtime class, whose getMethod lookup finds the public getParameters
        // if it exists.
        val implClass: Class<out Member> = member::class.java
        val getParametersMethod = try {
            implClass.getMethod("getParameters")
        } catch (ex: NoSuchMethodException) {
            // A class without getParameters yields two nulls instead of an exception.
            return MethodPair(null, null)
        }

        val implClassLoader: ClassLoader = ReflectClassUtils.getSafeClassLoader(implClass)
        // Looked up by name, so nothing here refers to Parameter directly. ClassNotFoundException
        // and NoSuchMethodException reach the caller.
        val parameterClass = implClassLoader.loadClass("java.lang.reflect.Parameter")
        val getNameMethod = parameterClass.getMethod("getName")
        return MethodPair(getParametersMethod, getNameMethod)
    }

    class MethodPair(
        val getParametersMethod: Method?,
        val getNameMethod: Method?
    )
}
