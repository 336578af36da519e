/*
 * Implements a JCA secret key factory bound to one algorithm chosen at construction. It turns key
 * specs and foreign keys into SkbSecretKey objects and exports them back. Plain key bytes come
 * from a RAW SecretKeySpec, a DESKeySpec, a DESedeKeySpec or a translated key, and are imported
 * through Engine.createDataFromWrapped with the NULL cipher. Each conversion except pass-through
 * in engineTranslateKey first checks, ignoring case, that the requested algorithm name matches the
 * factory's.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Cipher;
import com.selrifen.skb.Engine;
import com.selrifen.skb.SecureData;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Locale;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class AlgorithmSecretKeyFactory extends SecretKeyFactorySpi {
	/**
	 * engineGenerateSecret compares this format case-sensitively, while engineTranslateKey ignores
	 * case.
	 */
	public static final String SECRET_KEY_FORMAT = "RAW";

	/**
	 * A list of supported Secret key algorithms.
	 */
	public static enum SecretKeyAlgorithm {
		AES,
		DES,
		DESEDE,
		HMACSHA1,
		HMACSHA224,
		HMACSHA256,
		HMACSHA384,
		HMACSHA512,
		HMACMD5,
	}

	private final SecretKeyAlgorithm algorithm;


	public AlgorithmSecretKeyFactory(final String algorithm) {
		IntegrityChecker.selfIntegrityChecking();
		// valueOf throws IllegalArgumentException for a name outside the enum, so an unknown
		// algorithm fails construction. For example "HmacSHA256" upper-cases to HMACSHA256 and
		// matches. A null name throws NullPointerException from toUpperCase.
		final SecretKeyAlgorithm secretKeyAlgorithm = SecretKeyAlgorithm.valueOf(algorithm.toUpperCase(Locale.ENGLISH));
		this.algorithm = secretKeyAlgorithm;
	}

	/**
	 * @throws InvalidKeySpecException If the key spec algorithm is not supported.
	 */
	private void checkKeySpecAlgorithm(final String algorithm) throws InvalidKeySpecException {
		// Any exception from a null or unknown name is swallowed, so every mismatch ends in the
		// same InvalidKeySpecException below.
		try {
			final SecretKeyAlgorithm sks = SecretKeyAlgorithm.valueOf(algorithm.toUpperCase(Locale.ENGLISH));
			if (this.algorithm == sks) {
				return;
			}
		} catch (final Exception e) {
		}
		throw new InvalidKeySpecException("Unsupported key algorithm: " + algorithm);
	}

	@Override
	public SecretKey engineGenerateSecret(final KeySpec keySpec) throws InvalidKeySpecException {

		// The exported encoding goes straight to the SkbSecretKey constructor, not through
		// generateSecretKeyFromPlain. Because the algorithm check is inside the try, a mismatch is
		// rethrown wrapped as a failed import.
		if (keySpec instanceof SkbExportedKeySpec) {
			try {
				final SkbExportedKeySpec exportedKeySpec = (SkbExportedKeySpec)keySpec;
				checkKeySpecAlgorithm(exportedKeySpec.getAlgorithm());
				return new SkbSecretKey(exportedKeySpec.getAlgorithm(), exportedKeySpec.getEncoded());
			} catch (final Exception e) {
				throw new InvalidKeySpecException("Failed to import secret key", e);
			}
		}

		if (keySpec instanceof SecretKeySpec) {
			final SecretKeySpec secretKeySpec = (SecretKeySpec) keySpec;
			if(!SECRET_KEY_FORMAT.equals(secretKeySpec.getFormat())) {
				throw new InvalidKeySpecException("Unsupported SecretKeySpec format: " + secretKeySpec.getFormat());
			} else {
				checkKeySpecAlgorithm(secretKeySpec.getAlgorithm());
				// The new key is labelled with the factory's enum name, such as HMACSHA256, not
				// with the spec's own spelling.
				return generateSecretKeyFromPlain(this.algorithm.toString(), secretKeySpec.getEncoded());
			}
		}

		// DESKeySpec and DESedeKeySpec carry no algorithm name to check. They are accepted only
		// when the factory itself is for that algorithm.
		if (this.algorithm == SecretKeyAlgorithm.DES && keySpec instanceof DESKeySpec) {
			final DESKeySpec keySpecDes = (DESKeySpec) keySpec;
			return generateSecretKeyFromPlain(this.algorithm.toString(), keySpecDes.getKey());
		}

		if (this.algorithm == SecretKeyAlgorithm.DESEDE && keySpec instanceof DESedeKeySpec) {
			final DESedeKeySpec keySpecDes3 = (DESedeKeySpec) keySpec;
			return generateSecretKeyFromPlain(this.algorithm.toString(), keySpecDes3.getKey());
		}

		// A null keySpec matches none of the instanceof tests and throws NullPointerException at
		// getClass here.
		throw new InvalidKeySpecException("Unsupported keySpec: " + keySpec.getClass());
	}

	/**
	 *
	 * @param secretKey	    the key for which a key specification is to be returned
	 * @param keySpecClass the specification class to which the key is to be returned
	 * @return KeySpec an <code>KeySpec</code> containing the exported key material
	 * @throws InvalidKeySpecException thrown if an error occurs while getting the key specification
	 */
	@Override
	public KeySpec engineGetKeySpec(final SecretKey secretKey, final Class keySpecClass) throws InvalidKeySpecException {

		// Only SkbSecretKey to SkbExportedKeySpec is supported. The algorithm check sits outside
		// the try, so a mismatch surfaces unwrapped, while failures from exportKey are wrapped.
		if (SkbExportedKeySpec.class.equals(keySpecClass) && secretKey instanceof SkbSecretKey) {
			final SkbSecretKey key = (SkbSecretKey) secretKey;
			checkKeySpecAlgorithm(key.getAlgorithm());
			try {
				final SkbExportedKeySpec skbExportedKeySpec = new SkbExportedKeySpec(key.getAlgorithm(), key.exportKey());
				return skbExportedKeySpec;
			} catch (final Exception e) {
				throw new InvalidKeySpecException("Failed to export key", e);
			}
		}

		throw new InvalidKeySpecException("Cannot convert key " + secretKey.getClass() + " to key spec " + keySpecClass);
	}

	@Override
	public SecretKey engineTranslateKey(final SecretKey key) throws InvalidKeyException {
		// Null and keys already of this provider are returned unchanged, without the algorithm
		// check below.
		if (key == null || key instanceof SkbSecretKey) {
			return key;
		}
		if (!SECRET_KEY_FORMAT.equalsIgnoreCase(key.getFormat())) {
			throw new InvalidKeyException("Unsupported key format: " + key.getFormat());
		}
		final byte[] encoded = key.getEncoded();
		if (encoded == null) {
			throw new InvalidKeyException("Key does not export encoding: " + key.getClass());
		}
		try {
			checkKeySpecAlgorithm(key.getAlgorithm());
			// Unlike the spec paths, the key keeps the caller's own algorithm string, such as
			// "aes". Any InvalidKeySpecException is rewrapped as InvalidKeyException, as this
			// method's signature requires.
			return generateSecretKeyFromPlain(key.getAlgorithm(), encoded);
		} catch (final Exception e) {
			throw new InvalidKeyException(e);
		}
	}

	private SecretKey generateSecretKeyFromPlain(final String algorithm, final byte[] keyEncoding) throws InvalidKeySpecException {
		try {
			// The NULL cipher with no wrapping key or parameters imports the bytes as plain raw
			// data. Any Engine failure becomes InvalidKeySpecException.
			SecureData sd = Engine.createDataFromWrapped(
					keyEncoding, SecureData.DataType.SKB_DATA_TYPE_BYTES, SecureData.DataFormat.SKB_DATA_FORMAT_RAW,
					Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_NULL, null, null);
			return new SkbSecretKey(algorithm, sd);
		} catch (final Exception e) {
			throw new InvalidKeySpecException("Failed to import secret key", e);
		}
	}
}
