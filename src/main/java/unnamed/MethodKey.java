/*
 * Key for looking up methods and constructors by name and exact parameter classes, usable in hash
 * maps. All constructors share the empty name, so constructor keys differ only by their parameter
 * types.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Value class that identifies a method or constructor by its name
 * and parameter types.
 */

public final class MethodKey {
    public static final Class<?>[] EMPTY_TYPES = new Class[0];
    public final String name;
    public final Class<?>[] parameterTypes;

    public MethodKey(Method method) {
        this(method.getName(), method.getParameterTypes());
    }

    public MethodKey(Constructor<?> constructor) {
        this("", constructor.getParameterTypes());
    }

    public MethodKey(String name, Class<?>[] parameterTypes) {
        this.name = name;
        // Null parameter types become the shared empty array, so equals and hashCode never see
        // null; new MethodKey("run", null) equals the key of a no-argument run method.
        this.parameterTypes = parameterTypes == null ? EMPTY_TYPES : parameterTypes;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) { // sanity checks
            return true;
        }
        if (other == null) {
            return false;
        }
        if (other.getClass() != MethodKey.class) {
            return false;
        }
        MethodKey key = (MethodKey) other;
        // First: method name must match
        if (!this.name.equals(key.name)) {
            return false;
        }
        // Then argument types
        int argCount = this.parameterTypes.length;
        Class<?>[] otherArgs = key.parameterTypes;
        if (otherArgs.length != argCount) {
            return false;
        }
        for (int i = 0; i < argCount; ++i) {
            // Classes are compared by identity, so a subclass or a boxed type never matches: a key
            // for (Integer) does not equal one for (int).
            if (otherArgs[i] != this.parameterTypes[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only the name and the argument count feed the hash: foo(int) and foo(String) both hash
        // to "foo".hashCode() + 1 and are told apart by equals.
        return name.hashCode() + parameterTypes.length;
    }

    @Override
    public String toString() {
        return name+"("+parameterTypes.length+"-args)";
    }
}
