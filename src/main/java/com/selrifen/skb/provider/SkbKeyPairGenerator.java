/*
 * Produces EC, ECDH and DH key pairs whose private half is held by the engine and whose public
 * half is derived from it. initialize stores curve or group parameters, and generateKeyPair then
 * needs the matching one to be set: EC and ECDH read the EC spec, DH reads the DH spec. Both
 * initialize overloads ignore their SecureRandom argument.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.SecureData;
import com.selrifen.skb.parameters.EccParameters;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Locale;

final class SkbKeyPairGenerator extends KeyPairGeneratorSpi {

    public enum KeyPairAlgorithm {
        EC,
        ECDH,
        DH,
    }

    private final KeyPairAlgorithm algorithm;

    /**
     * Both stay null until an initialize call sets them; a later call replaces the earlier value.
     */
    private SkbEcParameterSpec ecParamSpec;
    private SkbDhParameterSpec dhParamSpec;

    public SkbKeyPairGenerator(String algorithm) {
        IntegrityChecker.selfIntegrityChecking();

        // Upper-cased first, so "ecdh" maps to ECDH; a name with no constant throws
        // IllegalArgumentException.
        this.algorithm = KeyPairAlgorithm.valueOf(algorithm.toUpperCase(Locale.ENGLISH));

        ecParamSpec = null;
        dhParamSpec = null;
    }

    @Override
    public KeyPair generateKeyPair() {
        try {
            String algorithmName = algorithm.toString();

            if (algorithm == KeyPairAlgorithm.EC) {
                // The engine generates the private key from the curve parameters, and
                // SkbEcPublicKeySpec then derives the matching public key from that private key.
                EccParameters eccParams = ecParamSpec.getEccParameters();

                SecureData secureData = Engine.generateSecureData(SecureData.DataType.SKB_DATA_TYPE_ECC_PRIVATE_KEY,
                    eccParams);

                SkbPrivateKey generatedPrivateKey = new SkbPrivateKey(algorithmName, secureData);

                SkbEcPublicKeySpec publicKeySpec = new SkbEcPublicKeySpec(algorithmName, ecParamSpec,
                    generatedPrivateKey);

                return new KeyPair(publicKeySpec.getPublicKey(),
                    generatedPrivateKey);
            }

            if (algorithm == KeyPairAlgorithm.ECDH) {
                // A single EcPrivateKeyImpl both creates the private key and exposes its public
                // key.
                EcPrivateKeyImpl generatedPrivateKey = new EcPrivateKeyImpl(
                    algorithmName, ecParamSpec);

                return new KeyPair(generatedPrivateKey.getPublicKey(), generatedPrivateKey);
            }

            if (algorithm == KeyPairAlgorithm.DH) {
                // The key pair object itself serves as the private key of the returned pair.
                SkbDhKeyPair dhKeyPair = new SkbDhKeyPair(algorithmName,
                    dhParamSpec);
                return new KeyPair(dhKeyPair.getPublicKey(), dhKeyPair);
            }

            throw new RuntimeException("Operation not supported for algorithm: " +
                algorithmName);

        } catch (Exception e) {
            // Any failure, including an EC path run before its parameter spec was set, ends up
            // wrapped here.
            throw new RuntimeException("Failed to generate key pair", e);
        }
    }

    @Override
    public void initialize(int keysize, SecureRandom random) {
        // Only the EC variants can be sized by a number; DH needs the parameter spec overload.
        if ((algorithm != KeyPairAlgorithm.EC) &&
            (algorithm != KeyPairAlgorithm.ECDH)) {

            throw new RuntimeException("Operation not supported for algorithm: " +
                algorithm.toString());
        }

        ecParamSpec = new SkbEcParameterSpec(keysize);
    }

    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException {

        // The spec's class, not the generator's algorithm, decides which field is set, so a DH
        // spec given to an EC generator is stored but not read by generateKeyPair.
        if (params instanceof SkbDhParameterSpec) {
            dhParamSpec = (SkbDhParameterSpec)params;
            return;
        }
        if (params instanceof SkbEcParameterSpec) {
            ecParamSpec = (SkbEcParameterSpec)params;
            return;
        }

        throw new InvalidAlgorithmParameterException(
            "Operation not supported for algorithm parameter class: " +
                params.getClass());
    }
}
