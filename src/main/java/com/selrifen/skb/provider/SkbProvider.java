package com.selrifen.skb.provider;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * The secure key box's JCA provider: each service under the algorithm names its SPI accepts. The engine hands
 * work on to the platform's own providers, so register this one after them: Security.addProvider(new SkbProvider()).
 */
public final class SkbProvider extends Provider {
    private static final long serialVersionUID = 1L;

    public static final String PROVIDER_NAME = "SkbProvider";

    @SuppressWarnings("deprecation")
    public SkbProvider() {
        super(PROVIDER_NAME, 1.0, "Secure key box provider");
        register("Cipher", SkbCipherSpi.class, SkbCipherSpi.Algorithm.values());
        register("Mac", SkbHmacSpi.class, SkbHmacSpi.MacAlgorithm.values());
        register("MessageDigest", SkbMessageDigestSpi.class, SkbMessageDigestSpi.SKB_ALGORITHM_MAP.keySet().toArray());
        register("KeyGenerator", SkbKeyGenerator.class, SkbKeyGenerator.KeyGenAlgorithm.values());
        register("KeyPairGenerator", SkbKeyPairGenerator.class, SkbKeyPairGenerator.KeyPairAlgorithm.values());
        register("SecretKeyFactory", AlgorithmSecretKeyFactory.class, AlgorithmSecretKeyFactory.SecretKeyAlgorithm.values());
        register("Signature", SignatureSpiCompat.useSignatureSpiWrapper() ? SkbSignatureWrapper.class : SkbSignatureSpi.class,
            SkbSignatureSpi.SignatureAlgorithm.values());
    }

    private void register(String type, Class<?> spi, Object[] algorithms) {
        for (Object algorithm : algorithms) {
            putService(new SpiService(type, algorithm.toString(), spi));
        }
    }

    /**
     * Builds the SPI with the algorithm name, as the SPIs' constructors take it.
     */
    private final class SpiService extends Service {
        private final Class<?> spi;

        SpiService(String type, String algorithm, Class<?> spi) {
            super(SkbProvider.this, type, algorithm, spi.getName(), null, null);
            this.spi = spi;
        }

        @Override
        public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException {
            try {
                return spi.getConstructor(String.class).newInstance(getAlgorithm());
            } catch (ReflectiveOperationException e) {
                throw new NoSuchAlgorithmException("Cannot build " + getType() + "." + getAlgorithm(), e);
            }
        }
    }
}
