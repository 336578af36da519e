/*
 * Tink key manager for RSA-SSA-PSS public keys under the type URL returned by a(). The anonymous
 * factory turns a key proto into a verifier object, and f runs checks on a key proto before it is
 * used.
 */
package unnamed;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

public final class RsaSsaPssPublicKeyManager extends a02 {
    public RsaSsaPssPublicKeyManager() {
        super(jf3.class, new a02.b(m53.class) {
            @Override
            public final Object a(Object key) throws GeneralSecurityException {
                jf3 keyProto = (jf3) key;
                KeyFactory factory = sr0.j.a("RSA");
                // Both byte arrays are read as unsigned big-endian magnitudes, the first as the
                // modulus and the second as the public exponent, as RSAPublicKeySpec takes them.
                RSAPublicKeySpec spec = new RSAPublicKeySpec(
                        new BigInteger(1, keyProto.A().r()),
                        new BigInteger(1, keyProto.z().r()));
                RSAPublicKey pubKey = (RSAPublicKey) factory.generatePublic(spec);
                hf3 params = keyProto.B();
                return new mf3(pubKey, xj1.U(params.x()), xj1.U(params.v()), params.w());
            }
        });
    }

    @Override
    public final KeyDataProto.MaterialType d() {
        return KeyDataProto.MaterialType.ASYMMETRIC_PUBLIC;
    }

    @Override
    public final String a() {
        return "type.googleapis.com/google.crypto.tink.RsaSsaPssPublicKey";
    }

    @Override
    public final void f(of2 aKeyProto) {
        jf3 keyProto = (jf3) aKeyProto;
        dc4.e(keyProto.C());
        // The modulus bit length is checked here, for example 2048 for a 256-byte modulus.
        dc4.c(new BigInteger(1, keyProto.A().r()).bitLength());
        xj1.W(keyProto.B());
    }

    @Override
    public final of2 e(aw key) {
        return jf3.E(key, pu0.a());
    }
}
