/*
 * Manages ChaCha20-Poly1305 AEAD keys for a key-manager framework. A stored key becomes a
 * ChaChaAead primitive built from its raw bytes, and a key format yields a new key of 32 random
 * bytes. Keys and formats are parsed from bytes with an empty extension registry. Validation
 * requires a valid version and exactly 32 key bytes, and rethrows its checked exception unchecked.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class ChaCha20Poly1305KeyManager extends KeyManagerBase {
    public ChaCha20Poly1305KeyManager() {
        // The superclass gets the key class and a factory that turns a ChaChaKey into the
        // AeadCipher primitive.
        super(ChaChaKey.class, new KeyManagerBase.PrimitiveFactory(AeadCipher.class) {
            @Override
            public final Object getPrimitive(Object o) {
                ChaChaKey key = (ChaChaKey) o;
                return new ChaChaAead(key.getKeyValue().toByteArray());
            }
        });
    }

    @Override
    public final String getKeyType() {
        // This type URL picks out the stored keys that this manager handles.
        return "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
    }

    @Override
    public final KeyManagerBase.KeyFactory<ChaChaKeyFormat, ChaChaKey> keyFactory() {
        return new KeyManagerBase.KeyFactory(ChaChaKeyFormat.class) {
            @Override
            public final void validateKeyFormat(LiteMessage message) {
                // Only the cast is done here; no field of the format is checked.
                ChaChaKeyFormat keyFormat = (ChaChaKeyFormat) message;
            }

            @Override
            public final Object createKey(LiteMessage message) {
                ChaChaKeyFormat keyFormat = (ChaChaKeyFormat) message;
                ProtoMessageBase.Builder builder = ChaChaKey.newBuilder();
                builder.copyOnWrite();
                ChaChaKey.initVersion((ChaChaKey) builder.instance);
                // 32 bytes is the only length that validateKey accepts, so generated keys always
                // pass that check.
                byte[] keyBytes = SecureRandoms.randomBytes(32);
                // Copies the whole array, from offset 0 to its full length, into the key value.
                Bytes.Literal keyValue = Bytes.copyFrom(0, keyBytes.length, keyBytes);
                builder.copyOnWrite();
                ChaChaKey.setKeyValue((ChaChaKey) builder.instance, keyValue);
                return (ChaChaKey) builder.build();
            }

            @Override
            public final LiteMessage parseKeyFormat(Bytes bytes) {
                return ChaChaKeyFormat.parseFrom(bytes, ExtensionRegistry.empty());
            }
        };
    }

    @Override
    public final KeyDataProto.MaterialType keyMaterialType() {
        return KeyDataProto.MaterialType.SYMMETRIC;
    }

    @Override
    public final LiteMessage parseKey(Bytes bytes) {
        return ChaChaKey.parseFrom(bytes, ExtensionRegistry.empty());
    }

    @Override
    public final void validateKey(LiteMessage message) {
        try {
            ChaChaKey key = (ChaChaKey) message;
            KeyValidators.validateVersion(key.getVersion());
            // Any other length, for example a 16-byte value, is rejected.
            if (key.getKeyValue().size() != 32) {
                throw new GeneralSecurityException("invalid ChaCha20Poly1305Key: incorrect key length");
            }
        } catch (Throwable thrown) {
            // The GeneralSecurityException, or a failure from the cast or the version check,
            // leaves the method unchecked through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the return type
        // exists only so callers can write throw.
        throw (T) thrown;
    }
}
