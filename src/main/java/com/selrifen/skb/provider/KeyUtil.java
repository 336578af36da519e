/*
 * Maps key algorithm kinds to names and fixed key lengths, and trims raw secure data to the length
 * its algorithm expects. adjustSecureData first resolves plain AES to a concrete size based on the
 * data length. It then cuts longer input down to the expected byte count with a SLICE derivation.
 * Kinds without an entry in KEY_SIZES pass through unchanged.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.SecureData;
import com.selrifen.skb.parameters.SliceDerivationParameters;

import java.util.HashMap;
import java.util.Map;

final class KeyUtil{
	public static enum KeyAlgorithmKind {
		AES,
		AES128,
		AES192,
		AES256,
		DES,
		EC,
		ECDSA,
		ECDH,
		RSA
	}

	public KeyUtil() {}

	public static String getAlgoTypeStr(KeyAlgorithmKind algo) {
		// The sized AES variants are reported as "AES": AES192 gives "AES", while EC gives "EC".
		if (algo == KeyAlgorithmKind.AES128 || algo == KeyAlgorithmKind.AES192 || algo == KeyAlgorithmKind.AES256) {
			algo = KeyAlgorithmKind.AES;
		}
		return algo.toString();
	}

	public static boolean isEC(KeyAlgorithmKind algo) {
		return algo == KeyAlgorithmKind.EC || algo == KeyAlgorithmKind.ECDSA || algo == KeyAlgorithmKind.ECDH;
	}

	private static KeyAlgorithmKind getTargetAlgo(final KeyAlgorithmKind algo, final int rawDataSize) {
		KeyAlgorithmKind target = algo;
		// Picks the largest AES size the data can fill. With 20 bytes, 20 is below 24, so the
		// result is AES128. With 40 bytes the result is AES256.
		if (algo == KeyAlgorithmKind.AES) {
			if (rawDataSize >= KEY_SIZES.get(KeyAlgorithmKind.AES256)) {
				target = KeyAlgorithmKind.AES256;
			} else if (rawDataSize >= KEY_SIZES.get(KeyAlgorithmKind.AES192)) {
				target = KeyAlgorithmKind.AES192;
			} else {
				target = KeyAlgorithmKind.AES128;
			}
		}
		return target;
	}

	public static SecureData adjustSecureData(final KeyAlgorithmKind algo, final SecureData input) {
		final int rawDataSize = input.getInfo().size;
		final KeyAlgorithmKind targetAlgo = getTargetAlgo(algo, rawDataSize);

		if (KEY_SIZES.containsKey(targetAlgo)) {
			int keySize = KEY_SIZES.get(targetAlgo);
			// Data shorter than the key is an error: DES with 5 bytes throws. AES reaches this
			// case only below 16 bytes, which falls back to AES128.
			if (keySize > rawDataSize) {
				throw new RuntimeException("Unwrapped key size cannot be greated than unwrappped data size!");
			} else if (keySize < rawDataSize) {
				// Offset 0 keeps the leading keySize bytes, so 40 bytes of AES data becomes its
				// first 32.
				final SliceDerivationParameters slk = new SliceDerivationParameters(0L, keySize);
				return input.derive(SecureData.DerivationAlgorithm.SKB_DERIVATION_ALGORITHM_SLICE, slk);
			}
		}

		return input;
	}

	/*
	 * Defines the expected length of keys for each algorithm.
	 */
	private static final Map<KeyAlgorithmKind, Integer> KEY_SIZES
		= new HashMap<KeyAlgorithmKind, Integer>();
	static {
		KEY_SIZES.put(KeyAlgorithmKind.AES128, 16);
		KEY_SIZES.put(KeyAlgorithmKind.AES192, 24);
		KEY_SIZES.put(KeyAlgorithmKind.AES256, 32);
		KEY_SIZES.put(KeyAlgorithmKind.DES, 8);
	}
}
