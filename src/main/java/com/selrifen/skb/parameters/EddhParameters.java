package com.selrifen.skb.parameters;

import com.selrifen.skb.SecureData;

/**
 * A class containing parameters for EdDH.
 */
public class EddhParameters implements KeyAgreementParameters {
    /**
     * The field is final, so the key cannot be replaced after construction. The object holds only
     * this reference.
     */
    private final SecureData private_key;

    /**
     * Instantiates new parameters for EdDH.
     *
     * @param private_key the private key
     */
    public EddhParameters(SecureData private_key) {
        super();
        this.private_key = private_key;
    }

    /**
     * Returns the private key.
     *
     * @return private key
     */
    public SecureData getPrivateKey() {
        return this.private_key;
    }
}
