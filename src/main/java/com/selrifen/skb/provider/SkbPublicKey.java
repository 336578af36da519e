/*
 * Base for this provider's public keys that can produce an equivalent key in X.509 encoding from
 * the first installed provider able to convert it.
 */
package com.selrifen.skb.provider;

import java.security.KeyFactory;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

abstract class SkbPublicKey extends AbstractSkbKey implements PublicKey {

    private static final long serialVersionUID = 1L;

    public SkbPublicKey(String algorithm) {
        super(algorithm);
    }

    public PublicKey tryGetInX509Format() {
        // Providers are tried in the order Security returns them; any failure, such as no
        // KeyFactory for the algorithm or a key the factory rejects, moves on to the next one, and
        // this key itself is returned when none yields an X.509 form.
        for (Provider provider : Security.getProviders()) {
            try {
                KeyFactory keyFactory = KeyFactory.getInstance(getAlgorithm(), provider);
                PublicKey xKey = (PublicKey) keyFactory.translateKey(this);

                if (xKey.getFormat().equals("X.509")) {
                    return keyFactory.generatePublic(new X509EncodedKeySpec(xKey.getEncoded()));
                }

            } catch (Exception e) {
                // provider cannot translate this key; try the next one
            }
        }

        return this;
    }
}
