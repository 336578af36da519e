package unnamed

object SportyToplevelMisc {
    /** The key with the suffix added, or null where there is no key. */
    @JvmStatic fun prefixify(key: String?, suffix: String): String? = key?.plus(suffix)
}
