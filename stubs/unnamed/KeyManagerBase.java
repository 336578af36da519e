package unnamed;

/**
 * Stand-in for Tink's KeyTypeManager, which its copy ChaCha20Poly1305KeyManager extends: a key type's URL, key
 * material type, key parsing and validation, the factory of new keys and the factories of primitives from a key.
 */
public abstract class KeyManagerBase<K extends LiteMessage> {
    public final Class<K> keyClass;
    public final PrimitiveFactory[] factories;

    public KeyManagerBase(Class<K> keyClass, PrimitiveFactory... factories) {
        this.keyClass = keyClass;
        this.factories = factories;
    }

    public abstract String getKeyType();

    public abstract KeyFactory<?, K> keyFactory();

    public abstract KeyDataProto.MaterialType keyMaterialType();

    public abstract LiteMessage parseKey(Bytes bytes);

    public abstract void validateKey(LiteMessage key);

    /** Makes a primitive of {@link #primitiveClass} from a key. */
    public abstract static class PrimitiveFactory {
        public final Class<?> primitiveClass;

        public PrimitiveFactory(Class<?> primitiveClass) {
            this.primitiveClass = primitiveClass;
        }

        public abstract Object getPrimitive(Object key);
    }

    /** Makes new keys from a key format of {@link #formatClass}. */
    public abstract static class KeyFactory<F, K> {
        public final Class<F> formatClass;

        public KeyFactory(Class<F> formatClass) {
            this.formatClass = formatClass;
        }

        public abstract void validateKeyFormat(LiteMessage format);

        public abstract Object createKey(LiteMessage format);

        public abstract LiteMessage parseKeyFormat(Bytes bytes);
    }
}
