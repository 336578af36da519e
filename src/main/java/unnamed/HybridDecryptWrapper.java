/*
 * Adapts a group of AeadCipher entries into one cipher. Encryption uses only the primary entry and
 * puts its prefix in front of the output. Decryption first tries every entry registered for the
 * first five bytes of the ciphertext, then every entry registered under the raw prefix with the
 * whole ciphertext. The first entry that decrypts without error wins.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

/**
 * Wraps a primitive group: encryption prepends the primary entry's prefix, decryption tries the entries
 * matching the ciphertext prefix and then the entries without a prefix.
 */
public final class HybridDecryptWrapper implements CipherWrapper {

  public static final Logger logger = Logger.getLogger(HybridDecryptWrapper.class.getName());

  public static final class WrappedHybridDecrypt implements AeadCipher {
    public PrimitiveGroup<AeadCipher> primitiveSet;

    public WrappedHybridDecrypt(final PrimitiveGroup<AeadCipher> primitiveSet) {
      this.primitiveSet = primitiveSet;
    }

    @Override
    public final byte[] encrypt(final byte[] plaintext, final byte[] contextInfo) throws GeneralSecurityException {
      // The output is the primary entry's prefix followed by that entry's own ciphertext.
      return ByteArrays.concat(primitiveSet.primary.getPrefix(),
          primitiveSet.primary.primitive.encrypt(plaintext, contextInfo));
    }

    @Override
    public final byte[] decrypt(final byte[] ciphertext, final byte[] contextInfo) throws GeneralSecurityException {
      // Only inputs longer than five bytes can carry a prefix plus a body. A five-byte input goes
      // straight to the raw entries.
      if (ciphertext.length > 5) {
        byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
        byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
        for (PrimitiveGroup.Entry<AeadCipher> entry : primitiveSet.forPrefix(prefix)) {
          try {
            return entry.primitive.decrypt(ciphertextNoPrefix, contextInfo);
          } catch (GeneralSecurityException e) {
            logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
            // A failed entry is logged and the next one with the same prefix is tried.
            continue;
          }
        }
      }
      // Try the entries without a prefix.
      for (PrimitiveGroup.Entry<AeadCipher> entry : primitiveSet.forPrefix(CryptoPrefix.RAW)) {
        // Raw entries get the full ciphertext, including bytes that were tried as a prefix above.
        try {
          return entry.primitive.decrypt(ciphertext, contextInfo);
        } catch (GeneralSecurityException e) {
          continue;
        }
      }
      // Reached only when no prefixed or raw entry decrypted the input.
      throw new GeneralSecurityException("decryption failed");
    }

  }

  @Override
  public final Class<AeadCipher> getPrimitiveClass() {
    return AeadCipher.class;
  }

  @Override
  public final Object newPrimitive(final PrimitiveGroup primitives) {
    return new WrappedHybridDecrypt(primitives);
  }

}
