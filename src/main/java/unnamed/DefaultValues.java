package unnamed;

public final class DefaultValues {
    /**
     * Always 0; it is set in the static block before the holder is created.
     */
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new DefaultValueHolder();
    }

    /**
     * The value that a type holds when nothing was set: 0 or false for a primitive or its box, "" for a String, an
     * empty array or collection; null for any other type.
     */
    public static Object forType(TypeInfo type) {
        Class<?> cls = type.rawClass;
        Class<?> primitive = cls.isPrimitive() ? cls : kotlin.jvm.JvmClassMappingKt.getJavaPrimitiveType(kotlin.jvm.JvmClassMappingKt.getKotlinClass(cls));
        if (primitive != null) {
            return primitive == Boolean.TYPE ? Boolean.FALSE : primitive == Character.TYPE ? (Object) '\0'
                    : java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(primitive, 1), 0);
        }
        if (cls.isArray()) {
            return java.lang.reflect.Array.newInstance(cls.getComponentType(), 0);
        }
        if (cls == String.class) {
            return "";
        }
        if (java.util.Collection.class.isAssignableFrom(cls)) {
            return java.util.Collections.emptyList();
        }
        if (java.util.Map.class.isAssignableFrom(cls)) {
            return java.util.Collections.emptyMap();
        }
        return null;
    }
}
