package com.renrorix.flashglucose.sensorabstractionservice.gen2security;

import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.DataProcessing;
import com.selrifen.skb.provider.SkbProvider;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Gen 2 security over the SKB crypto provider, with keys that hold only inside it. A sensor and
 * the app share the authentication data that the sensor gave when streaming was enabled over NFC:
 * with the sensor's UID and the count, it keys the link (HMAC-SHA256). The app answers the
 * sensor's challenge with a MAC under the link key; the sensor's session information (a nine-byte
 * nonce and its MAC, 25 bytes) gives the session key, under which each streaming packet comes AES-CTR encrypted with a
 * four-byte counter in front and a four-byte MAC behind.
 */
public final class Gen2SecurityInterfaceSkb implements Gen2SecurityInterface {
    private static final String MAC = "HmacSHA256";
    private static final int AUTHENTICATION_DATA_SIZE = 10;
    private static final int KEY_SIZE = 16;
    private static final int NONCE_SIZE = 9;
    private static final int COUNTER_SIZE = 4;
    private static final int TAG_SIZE = 4;

    private static final class Session {
        final SecretKey linkKey;
        final byte[] challenge;
        SecretKey cipherKey;
        SecretKey macKey;

        Session(SecretKey linkKey, byte[] challenge) {
            this.linkKey = linkKey;
            this.challenge = challenge;
        }
    }

    private final Map<Integer, Session> sessions = new HashMap<>();
    private Provider provider;
    private int nextContext = 1;

    /**
     * The algorithm library holds no key that Gen 2 needs: they all come from the sensor.
     */
    public Gen2SecurityInterfaceSkb(DataProcessing dataProcessing) {
    }

    @Override
    public synchronized void initialize() {
        provider = Security.getProvider(SkbProvider.PROVIDER_NAME);
        if (provider == null) {
            provider = new SkbProvider();
            Security.addProvider(provider);
        }
    }

    /**
     * The payload is the authentication data followed by the sensor's challenge; the response is
     * the command, the MAC of the challenge and the count.
     */
    @Override
    public synchronized int getNfcAuthenticatedCommandBLE(int command, byte[] uniqueIdentifier, int count, byte[] payload, byte[] response) {
        try {
            byte[] secret = Arrays.copyOf(payload, AUTHENTICATION_DATA_SIZE + uniqueIdentifier.length);
            System.arraycopy(uniqueIdentifier, 0, secret, AUTHENTICATION_DATA_SIZE, uniqueIdentifier.length);
            SecretKey linkKey = key(MAC, mac(key(MAC, secret), new byte[] {(byte) count, (byte) (count >> 8)}));
            byte[] challenge = Arrays.copyOfRange(payload, AUTHENTICATION_DATA_SIZE, payload.length);
            response[0] = (byte) command;
            System.arraycopy(mac(linkKey, challenge), 0, response, 1, KEY_SIZE);
            response[KEY_SIZE + 1] = (byte) count;
            response[KEY_SIZE + 2] = (byte) (count >> 8);
            int context = nextContext++;
            sessions.put(context, new Session(linkKey, challenge));
            return context;
        } catch (GeneralSecurityException e) {
            return 0;
        }
    }

    @Override
    public synchronized int createSecureSession(int context, int useContext, byte[] sessionInfo) {
        Session session = sessions.get(context);
        if (session == null || sessionInfo == null || sessionInfo.length != NONCE_SIZE + KEY_SIZE) {
            return -1;
        }
        try {
            byte[] nonce = Arrays.copyOf(sessionInfo, NONCE_SIZE);
            if (!MessageDigest.isEqual(mac(session.linkKey, concat(session.challenge, nonce)), Arrays.copyOfRange(sessionInfo, NONCE_SIZE, sessionInfo.length))) {
                return -1;
            }
            byte[] sessionKey = mac(session.linkKey, concat(nonce, session.challenge));
            session.cipherKey = key("AES", sessionKey);
            session.macKey = key(MAC, sessionKey);
            return 0;
        } catch (GeneralSecurityException e) {
            return -1;
        }
    }

    @Override
    public synchronized void endSession(int context) {
        sessions.remove(context);
    }

    @Override
    public synchronized byte[] decryptStreamingData(int context, byte[] encryptedData) {
        Session session = sessions.get(context);
        if (session == null || session.cipherKey == null || encryptedData.length <= COUNTER_SIZE + TAG_SIZE) {
            return null;
        }
        try {
            int macEnd = encryptedData.length - TAG_SIZE;
            byte[] expected = Arrays.copyOf(mac(session.macKey, Arrays.copyOf(encryptedData, macEnd)), TAG_SIZE);
            if (!MessageDigest.isEqual(expected, Arrays.copyOfRange(encryptedData, macEnd, encryptedData.length))) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding", provider);
            cipher.init(Cipher.DECRYPT_MODE, session.cipherKey, new IvParameterSpec(Arrays.copyOf(Arrays.copyOf(encryptedData, COUNTER_SIZE), KEY_SIZE)));
            return cipher.doFinal(encryptedData, COUNTER_SIZE, macEnd - COUNTER_SIZE);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * Key bytes go into the provider and are used only through it.
     */
    private SecretKey key(String algorithm, byte[] bytes) throws GeneralSecurityException {
        return SecretKeyFactory.getInstance(algorithm, provider).generateSecret(new SecretKeySpec(bytes, algorithm));
    }

    private byte[] mac(SecretKey key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(MAC, provider);
        mac.init(key);
        return Arrays.copyOf(mac.doFinal(data), KEY_SIZE);
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
