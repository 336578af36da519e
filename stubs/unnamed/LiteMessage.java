/* Stand-in for protobuf-lite's generated message base as its copies call it: default instances registered by
   class, the builder and new instances made through dynamicMethod (4 a new instance, 5 a builder, 6 the default),
   and repeated fields copied before they change. */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LiteMessage {
    private static final ConcurrentHashMap<Class<?>, LiteMessage> DEFAULTS = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, LiteMessage instance) {
        DEFAULTS.put(type, instance);
    }

    public static ProtoList mutableCopy(ProtoList list) {
        return new ProtoArrayList(list);
    }

    public Object dynamicMethod(int method) {
        try {
            switch (method) {
                case 4: {
                    java.lang.reflect.Constructor<? extends LiteMessage> constructor = getClass().getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return constructor.newInstance();
                }
                case 5: return new LiteMessageBuilder(this);
                case 6: return DEFAULTS.get(getClass());
                default: return null;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public final LiteMessageBuilder createBuilder() {
        return (LiteMessageBuilder) dynamicMethod(5);
    }

    /** A new instance holding this one's fields; with frozen, its repeated fields no longer change. */
    final LiteMessage copy(boolean frozen) {
        LiteMessage copy = (LiteMessage) dynamicMethod(4);
        for (Class<?> type = getClass(); type != LiteMessage.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (frozen && value instanceof ProtoList) {
                        ((ProtoList) value).makeImmutable();
                    }
                    field.set(copy, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return copy;
    }
}
