package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The served libraries' private and package-private members that the library copies in unnamed/ reach from outside
 * the library (material's date picker and navigation view, balloon's builder, appcompat's tab container): read,
 * written and called by their real names.
 */
public final class LibraryMembers {

    private LibraryMembers() {
    }

    /** A class of a library by its name. */
    public static Class<?> type(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of a field of owner (a class for a static field), or of a path of fields joined by dots. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String path) {
        Object value = owner;
        for (String name : path.split("\\.")) {
            try {
                value = field(value, name).get(value instanceof Class ? null : value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return (T) value;
    }

    /** Sets a field of owner. */
    public static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the method of owner (a class for a static method) that has this name and as many parameters as args. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Object owner, String name, Object... args) {
        for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length && !method.isBridge()) {
                    method.setAccessible(true);
                    try {
                        return (T) method.invoke(owner instanceof Class ? null : owner, args);
                    } catch (InvocationTargetException e) {
                        if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                        throw new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("no method " + name + " in " + owner);
    }

    private static Field field(Object owner, String name) {
        for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // on to the superclass
            }
        }
        throw new IllegalStateException("no field " + name + " in " + owner);
    }
}
