/*
 * Mutable holder for the info, salt and output length L passed to an HKDF derivation through
 * DerivationParameters. Values are stored as given with no checks, and both byte arrays are kept
 * by reference, so changes made to them after construction show through the getters.
 */
package com.selrifen.skb.parameters;

/** A class containing parameters for a SecureData.derive()
*  Using HKDF Derivation
*/

public class HkdfDerivationParameters implements DerivationParameters {
    private byte[] info;
    private byte[] salt;
    private long L;

    public HkdfDerivationParameters(byte[] info, byte[] salt, long L) {
        this.info = info;
        this.salt = salt;
        this.L = L;
    }

    public byte[] getInfo() {
        return this.info;
    }

    public long getL() {
        return this.L;
    }

    public byte[] getSalt() {
        return this.salt;
    }

    public void setInfo(byte[] info) {
        this.info = info;
    }

    public void setL(long L) {
        this.L = L;
    }

    public void setSalt(byte[] salt) {
        this.salt = salt;
    }
}
