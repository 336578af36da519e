/*
 * Immutable holder for three reflected Method handles named getter, setter and clearer.
 */
package unnamed

import java.lang.reflect.Method

class ReflectedMethods(val getter: Method, val setter: Method, val clearer: Method) {
}
