/*
 * Checks that SkbProvider, used through the standard Java cryptography factories, gives the same
 * bytes as the platform's own provider or as fixed expected values. It covers AES in several
 * modes, key wrapping, MACs, digests, EC signing, ECDH and HKDF. Before each test, register()
 * makes a new provider instance. Keys enter through importKey and leave through export, so keys
 * held inside the provider can be compared by their raw bytes.
 */
package com.selrifen.skb.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.selrifen.skb.SecureData;
import com.selrifen.skb.parameters.HkdfDerivationParameters;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric: the provider reads the platform's API level as it registers its services.
@RunWith(RobolectricTestRunner.class)
public class SkbProviderTest {
    /**
     * Static so the static helpers can read it; register() replaces it before each test.
     */
    private static Provider SKB;
    private static final byte[] AES_KEY = hex("009e604a6e419cd6a010ed980eea3d8a");

    @Before
    public void register() {
        SKB = new SkbProvider();
        // Every getInstance call here passes SKB itself, so it reaches this instance whether or
        // not the registration added it.
        Security.addProvider(SKB);
    }

    private static byte[] hex(String hex) {
        return HexFormat.of().parseHex(hex);
    }

    /**
     * Turns raw bytes into the provider's own key object; every key used by the tests goes through
     * this.
     */
    private static SecretKey importKey(String algorithm, byte[] key) throws Exception {
        return SecretKeyFactory.getInstance(algorithm, SKB).generateSecret(new SecretKeySpec(key, algorithm));
    }

    /**
     * The reverse of importKey: asks the provider's factory for an SkbExportedKeySpec and returns
     * its raw bytes.
     */
    private static byte[] export(SecretKey key) throws Exception {
        return ((SkbExportedKeySpec) SecretKeyFactory.getInstance(key.getAlgorithm(), SKB)
                .getKeySpec(key, SkbExportedKeySpec.class)).getEncoded();
    }

    @Test
    public void aesEncryptsAndDecryptsAsThePlatformDoesInEachAcceptedModeAndPadding() throws Exception {
        SecretKey key = importKey("AES", AES_KEY);
        IvParameterSpec iv = new IvParameterSpec(hex("f0f1f2f3f4f5f6f7f8f9fafbfcfdfeff"));
        for (String transformation : new String[] {"AES/ECB/NoPadding", "AES/ECB/PKCS5Padding", "AES/CBC/NoPadding",
                "AES/CBC/PKCS5Padding", "AES/CTR/NoPadding"}) {
            // The text is 17 ASCII bytes; copyOf pads it with zeros to 32 bytes, two whole blocks,
            // for NoPadding, and to 20 bytes for PKCS5. At 20 bytes the padding really runs,
            // giving 32 bytes of ciphertext.
            byte[] message = Arrays.copyOf("a message to keep".getBytes(StandardCharsets.US_ASCII),
                    transformation.contains("PKCS5") ? 20 : 32);
            // ECB takes no IV, so its init gets null parameters.
            IvParameterSpec params = transformation.contains("ECB") ? null : iv;
            // The reference result, computed by SunJCE from the same raw key bytes.
            Cipher platform = Cipher.getInstance(transformation, "SunJCE");
            platform.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"), params);
            Cipher cipher = Cipher.getInstance(transformation, SKB);
            cipher.init(Cipher.ENCRYPT_MODE, key, params);
            byte[] encrypted = cipher.doFinal(message);
            assertArrayEquals(transformation, platform.doFinal(message), encrypted);
            // Re-initialising with the same IV must give back the zero-padded message exactly.
            cipher.init(Cipher.DECRYPT_MODE, key, params);
            assertArrayEquals(transformation, message, cipher.doFinal(encrypted));
        }
    }

    @Test
    public void anUnknownModeOrPaddingIsRefused() throws Exception {
        // GCM is refused as an algorithm and OAEP as a padding; ISO10126 padding passes
        // getInstance but is refused when the cipher is initialised.
        assertThrows(NoSuchAlgorithmException.class, () -> Cipher.getInstance("AES/GCM/NoPadding", SKB));
        assertThrows(NoSuchPaddingException.class, () -> Cipher.getInstance("AES/CBC/OAEPPadding", SKB));
        Cipher ecbIso10126 = Cipher.getInstance("AES/ECB/ISO10126Padding", SKB);
        SecretKey key = importKey("AES", AES_KEY);
        assertThrows(InvalidKeyException.class, () -> ecbIso10126.init(Cipher.ENCRYPT_MODE, key));
    }

    @Test
    public void aKeyWrapsAsRfc3394SaysAndUnwraps() throws Exception {
        SecretKey kek = importKey("AES", AES_KEY);
        Cipher aesWrap = Cipher.getInstance("AESWrap", SKB);
        aesWrap.init(Cipher.WRAP_MODE, kek);
        byte[] wrapped = aesWrap.wrap(importKey("AES", hex("00112233445566778899aabbccddeeff")));
        // 24 bytes come out for a 16-byte key: the wrap adds one 8-byte block.
        assertArrayEquals(hex("1fa68b0a8112b447aef34bd8fb5a7b829d3e862371d2cfe5"), wrapped);
        aesWrap.init(Cipher.UNWRAP_MODE, kek);
        assertArrayEquals(hex("00112233445566778899aabbccddeeff"),
                export((SecretKey) aesWrap.unwrap(wrapped, "AES", Cipher.SECRET_KEY)));

        KeyGenerator generator = KeyGenerator.getInstance("AES", SKB);
        generator.init(256);
        SecretKey generated = generator.generateKey();
        // A 256-bit key is 32 bytes, two AES blocks, so CBC without padding can wrap it. The keys
        // are compared through export because they are provider objects.
        Cipher cbc = Cipher.getInstance("AES/CBC/NoPadding", SKB);
        cbc.init(Cipher.WRAP_MODE, kek);
        byte[] wrappedInCbc = cbc.wrap(generated);
        cbc.init(Cipher.UNWRAP_MODE, kek);
        assertArrayEquals(export(generated), export((SecretKey) cbc.unwrap(wrappedInCbc, "AES", Cipher.SECRET_KEY)));
    }

    @Test
    public void macsAndDigestsGiveTheStandardResults() throws Exception {
        // Each MAC and digest result is compared with a fixed expected value.
        Mac hmac = Mac.getInstance("HmacSHA256", SKB);
        hmac.init(importKey("HmacSHA256", "Jefe".getBytes(StandardCharsets.US_ASCII)));
        assertArrayEquals(hex("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843"),
                hmac.doFinal("what do ya want for nothing?".getBytes(StandardCharsets.US_ASCII)));
        Mac cmac = Mac.getInstance("AESCMAC", SKB);
        cmac.init(importKey("AES", hex("2b7e151628aed2a6abf7158809cf4f3c")));
        assertArrayEquals(hex("070a16b46b4d4144f79bdd9dd04a287c"), cmac.doFinal(hex("6bc1bee22e409f96e93d7e117393172a")));
        byte[] abc = "abc".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(hex("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"),
                MessageDigest.getInstance("SHA-256", SKB).digest(abc));
        assertArrayEquals(hex("900150983cd24fb0d6963f7d28e17f72"), MessageDigest.getInstance("MD5", SKB).digest(abc));
    }

    @Test
    public void anEcKeyPairSignsAndVerifies() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", SKB);
        generator.initialize(256);
        KeyPair pair = generator.generateKeyPair();
        byte[] message = "a reading".getBytes(StandardCharsets.US_ASCII);
        Signature signer = Signature.getInstance("SHA256withECDSA", SKB);
        signer.initSign(pair.getPrivate());
        signer.update(message);
        byte[] signature = signer.sign();

        Signature verifier = Signature.getInstance("SHA256withECDSA", SKB);
        verifier.initVerify(pair.getPublic());
        verifier.update(message);
        assertTrue(verifier.verify(signature));
        // A new initVerify resets the verifier; a different message must then fail against the
        // same signature.
        verifier.initVerify(pair.getPublic());
        verifier.update("another reading".getBytes(StandardCharsets.US_ASCII));
        assertFalse(verifier.verify(signature));
    }

    @Test
    public void anEcdhKeyPairAgreesOnTheSecretThePlatformAgrees() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDH", SKB);
        generator.initialize(256);
        KeyPair own = generator.generateKeyPair();
        // The peer comes from the default platform provider on secp256r1, a 256-bit curve like the
        // provider's own pair.
        KeyPairGenerator platformGenerator = KeyPairGenerator.getInstance("EC");
        platformGenerator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair peer = platformGenerator.generateKeyPair();

        KeyAgreement platform = KeyAgreement.getInstance("ECDH");
        platform.init(peer.getPrivate());
        platform.doPhase(own.getPublic(), true);
        byte[] peerPoint = peer.getPublic().getEncoded();
        // For a P-256 public key, the last 65 bytes of the X.509 encoding are the uncompressed
        // point: 0x04 followed by X and Y, 32 bytes each. computeSecret takes the point in that
        // form.
        peerPoint = Arrays.copyOfRange(peerPoint, peerPoint.length - 65, peerPoint.length);
        // The platform computes peer private with own public; the provider computes own private
        // with the peer point. Both must give the same secret.
        assertArrayEquals(platform.generateSecret(),
                ((EcPrivateKeyImpl) own.getPrivate()).getKeyAgreement().computeSecret(peerPoint).export());
    }

    @Test
    public void hkdfDerivesTheKeyOfRfc5869() throws Exception {
        // The key is imported as HmacSHA256 and cast to SkbSecretKey to reach its SecureData,
        // which does the derivation.
        SkbSecretKey ikm = (SkbSecretKey) importKey("HmacSHA256", hex("0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b"));
        // The last argument, 42, is the output length, so the expected key is 42 bytes, 84 hex
        // digits.
        SecureData okm = ikm.getSecureData().derive(SecureData.DerivationAlgorithm.SKB_DERIVATION_ALGORITHM_HKDF_SHA256,
                new HkdfDerivationParameters(hex("f0f1f2f3f4f5f6f7f8f9"), hex("000102030405060708090a0b0c"), 42));
        assertArrayEquals(hex("3cb25f25faacd57a90434f64d0362f2a2d2d0a90cf1a5a4c5db02d56ecc4c5bf34007208d5b887185865"),
                okm.export());
    }
}
