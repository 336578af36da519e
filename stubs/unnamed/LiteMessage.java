package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite, the base of the Tink protos that the copies hold (KeyWrapperMessage,
 * RsaPrivateKey, and through ProtoMessageBase VersionedKeyValue): default instances, builders, and parsing of the wire
 * format into the message's fields. The copies' message info is blanked, so a field is found by the message's
 * {@code NAME_FIELD_NUMBER} constant and its {@code name_} field. The measurement's protos (ConfigMessage,
 * ReadingListMessage, ProtoMessage, the copies' EventMessage and audience messages) switch on the method's number
 * (its position, from 1) instead: {@link #dynamicMethod(int)}; a message that overrides neither gets a new instance,
 * a builder and its registered default by reflection. A built message's repeated fields no longer change.
 */
public abstract class LiteMessage<M extends LiteMessage<M, B>, B extends LiteMessage.Builder<M, B>> {
    /** The operations that {@link #dynamicMethod} dispatches, in the order the protos switch on. */
    public enum Method {
        GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED, BUILD_MESSAGE_INFO, NEW_MUTABLE_INSTANCE, NEW_BUILDER,
        GET_DEFAULT_INSTANCE, GET_PARSER
    }

    private static final Map<Class<?>, LiteMessage<?, ?>> DEFAULTS = new ConcurrentHashMap<>();

    public Object dynamicMethod(Method method) {
        return dynamicMethod(method.ordinal() + 1);
    }

    public Object dynamicMethod(int method) {
        try {
            switch (method - 1) {
                case 3: {
                    java.lang.reflect.Constructor<?> constructor = getClass().getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return constructor.newInstance();
                }
                case 4: return new LiteMessageBuilder(this);
                case 5: return defaultFor(getClass());
                default: return null;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A modifiable copy of a repeated field, to change it. */
    public static ProtoList mutableCopy(ProtoList list) {
        return new ProtoArrayList(list);
    }

    public static <T extends LiteMessage<?, ?>> void registerDefaultInstance(Class<T> type, T instance) {
        DEFAULTS.put(type, instance);
    }

    /** The registered default instance of {@code type}, its class initialized first. */
    static LiteMessage<?, ?> defaultFor(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return DEFAULTS.get(type);
    }

    public final B createBuilder() {
        return (B) dynamicMethod(Method.NEW_BUILDER);
    }

    /** Parses {@code bytes} into a new message of the default instance's type. */
    public static <T extends LiteMessage<T, ?>> T parseFrom(T defaultInstance, ProtoBytes bytes, ExtensionLookup registry) {
        T message = (T) defaultInstance.dynamicMethod(Method.NEW_MUTABLE_INSTANCE);
        byte[] data = bytes.toByteArray();
        int[] pos = {0};
        try {
            while (pos[0] < data.length) {
                int tag = (int) readVarint(data, pos);
                Field field = fieldFor(message.getClass(), tag >>> 3);
                switch (tag & 7) {
                    case 0:
                        long value = readVarint(data, pos);
                        if (field != null) {
                            field.set(message, field.getType() == long.class ? (Object) value : (Object) (int) value);
                        }
                        break;
                    case 1:
                        pos[0] += 8;
                        break;
                    case 5:
                        pos[0] += 4;
                        break;
                    case 2:
                        int length = (int) readVarint(data, pos);
                        if (length < 0 || pos[0] + length > data.length) {
                            throw ProtoParseException.parseFailure();
                        }
                        byte[] chunk = Arrays.copyOfRange(data, pos[0], pos[0] + length);
                        pos[0] += length;
                        if (field != null) {
                            field.set(message, valueOf(field.getType(), chunk, registry));
                        }
                        break;
                    default:
                        throw new InvalidWireTypeException();
                }
            }
            if (pos[0] != data.length) {
                throw ProtoParseException.parseFailure();
            }
        } catch (ProtoParseException e) {
            throw LiteMessage.<RuntimeException>sneakyThrow(e);
        } catch (ReflectiveOperationException | ArrayIndexOutOfBoundsException e) {
            throw LiteMessage.<RuntimeException>sneakyThrow(ProtoParseException.parseFailure());
        }
        return message;
    }

    private static Object valueOf(Class<?> type, byte[] chunk, ExtensionLookup registry) {
        if (type == String.class) {
            return new String(chunk, StandardCharsets.UTF_8);
        }
        if (LiteMessage.class.isAssignableFrom(type)) {
            return parseFrom((LiteMessage) defaultFor(type), new ProtoBytes.Literal(chunk), registry);
        }
        return new ProtoBytes.Literal(chunk);
    }

    /** The field whose {@code X_FIELD_NUMBER} constant is {@code number}, or null (an unknown field is skipped). */
    private static Field fieldFor(Class<?> type, int number) throws ReflectiveOperationException {
        for (Field constant : type.getDeclaredFields()) {
            String name = constant.getName();
            if (Modifier.isStatic(constant.getModifiers()) && name.endsWith("_FIELD_NUMBER") && constant.getInt(null) == number) {
                StringBuilder camel = new StringBuilder();
                for (String part : name.substring(0, name.length() - "_FIELD_NUMBER".length()).toLowerCase().split("_")) {
                    camel.append(camel.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
                }
                Field field = type.getDeclaredField(camel.append('_').toString());
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    private static long readVarint(byte[] data, int[] pos) throws ProtoParseException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = data[pos[0]++];
            result |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return result;
            }
        }
        throw new ProtoParseException("CodedInputStream encountered a malformed varint.");
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Builds a message: writes go to {@link #instance}, which is copied first once it has been built. */
    public static class Builder<M extends LiteMessage<M, B>, B extends Builder<M, B>> {
        public final M defaultInstance;
        public M instance;
        /** Whether {@link #instance} has been built, so that it is copied before the next change. */
        public boolean shared;

        public Builder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = (M) defaultInstance.dynamicMethod(Method.NEW_MUTABLE_INSTANCE);
        }

        public final void copyOnWrite() {
            if (shared) {
                M copy = (M) defaultInstance.dynamicMethod(Method.NEW_MUTABLE_INSTANCE);
                try {
                    for (Field field : instance.getClass().getDeclaredFields()) {
                        if (!Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            field.set(copy, field.get(instance));
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                instance = copy;
                shared = false;
            }
        }

        public final M buildPartial() {
            shared = true;
            try {
                for (Field field : instance.getClass().getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && ProtoList.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        ((ProtoList) field.get(instance)).makeImmutable();
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return instance;
        }

        public final M build() {
            return buildPartial();
        }
    }

    /** Parses messages of its default instance's type. */
    public static class DefaultParser<T extends LiteMessage<T, ?>> implements MessageParser<T> {
        public final T defaultInstance;

        public DefaultParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @Override
        public T parseFrom(ProtoBytes bytes, ExtensionLookup registry) {
            return LiteMessage.parseFrom(defaultInstance, bytes, registry);
        }
    }
}
