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
     * The value that a type holds when nothing was set: 0 or false for a primitive or its box, "" for a String, the
     * epoch for a Date; for an array, collection, map or reference, the NON_EMPTY mark (their emptiness is the
     * default); null for any other type.
     */
    public static Object forType(TypeInfo type) {
        Class<?> cls = type.rawClass;
        Class<?> primitive = java.lang.invoke.MethodType.methodType(cls).unwrap().returnType();
        if (primitive.isPrimitive() && primitive != Void.TYPE) {
            return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(primitive, 1), 0);
        }
        if (cls.isArray() || java.util.Collection.class.isAssignableFrom(cls) || java.util.Map.class.isAssignableFrom(cls) || type.isReference()) {
            return InclusionRules.Mode.NON_EMPTY;
        }
        if (cls == String.class) {
            return "";
        }
        return java.util.Date.class.isAssignableFrom(cls) ? new java.util.Date(0L) : null;
    }
}
