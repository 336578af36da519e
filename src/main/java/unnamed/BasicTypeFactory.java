/*
 * Builds ClassDetails describing a type for a mapper configuration, and hands out shared
 * TypeDescription instances for String, boolean, int and long. The four descriptions are created
 * once in the static initializer, and findSimpleType returns them by matching the exact raw class.
 * constructSerializer either returns a bare ClassDetails for an array that has no mix-in, or a
 * fully resolved one whose annotations come from a ClassDetailsResolver over the type and, unless
 * its raw class is null or Object, its collected supertypes.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public final class BasicTypeFactory extends ClassIntrospectorBase implements Serializable {
    public static final TypeDescription booleanType;
    public static final TypeDescription intType;
    public static final TypeDescription longType;
    public static final TypeDescription stringType;
    public final BoundedCache<TypeInfo, TypeDescription> cache = new BoundedCache<>(16, 64);

    static {
        SimpleTypeInfo stringInfo = SimpleTypeInfo.of(String.class);
        stringType = TypeDescription.forType(stringInfo, null, new ClassDetails(String.class));
        Class<Boolean> cls = Boolean.TYPE;
        booleanType = TypeDescription.forType(SimpleTypeInfo.of(cls), null, new ClassDetails(cls));
        intType = TypeDescription.forType(SimpleTypeInfo.of(Integer.TYPE), null, new ClassDetails(Integer.TYPE));
        longType = TypeDescription.forType(SimpleTypeInfo.of(Long.TYPE), null, new ClassDetails(Long.TYPE));
    }

    public static ClassDetails constructSerializer(MapperConfigBase config, TypeInfo type, TypeAnnotations.Resolver mixInSource) {
        // Throws NullPointerException right away when type is null.
        type.getClass();
        boolean isArray = type instanceof ArrayTypeInfo;
        boolean hasMixIn = true;
        if (isArray) {
            Class<?> cls = type.rawClass;
            // A null config counts as having no mix-in, so such an array takes the bare path below
            // without touching config.
            if (config == null || ((MapperConfigBase) config).findMixIn(cls) == null) {
                hasMixIn = false;
            }
            if (!hasMixIn) {
                return new ClassDetails(type.rawClass);
            }
        }
        ClassDetailsResolver resolver = new ClassDetailsResolver(config, type, mixInSource);
        // For a raw class of null or Object, no supertypes are collected and annotations resolve
        // from an empty list.
        if (!type.hasRawClass(null) && !type.hasRawClass(Object.class)) {
            ArrayList arrayList = new ArrayList(8);
            SuperTypeCollector.collect(type, arrayList, false);
            return new ClassDetails(type, resolver.rawClass, arrayList, resolver.primaryMixIn, resolver.resolveAnnotations(arrayList), resolver.bindings, resolver.introspector, mixInSource, config.baseMapper.typeFactory);
        }
        return new ClassDetails(type, resolver.rawClass, Collections.emptyList(), resolver.primaryMixIn, resolver.resolveAnnotations(Collections.emptyList()), resolver.bindings, resolver.introspector, mixInSource, config.baseMapper.typeFactory);
    }

    public static TypeDescription findSimpleType(TypeInfo type) {
        Class<?> cls = type.rawClass;
        if (cls.isPrimitive()) {
            if (cls == Boolean.TYPE) {
                return booleanType;
            }
            if (cls == Integer.TYPE) {
                return intType;
            }
            if (cls == Long.TYPE) {
                return longType;
            }
        } else if (cls == String.class) {
            return stringType;
        }
        return null;
    }
}
