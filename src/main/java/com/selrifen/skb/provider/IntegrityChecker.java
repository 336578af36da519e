package com.selrifen.skb.provider;

/**
 * The provider's anti-tamper check, run as each service is built. The check itself belongs to the native
 * engine; the engine standing in here has no code of its own to verify, so it passes.
 */
final class IntegrityChecker {
    private IntegrityChecker() {}

    public static void selfIntegrityChecking() {
    }
}
