package unnamed

/**
 * The kinds of LicenseAgreement as ints: 0 is none, n is the n-th AgreementType. A kind's name is its type's name,
 * which is also the key under which its state is kept.
 */
object AgreementKinds {
    @JvmStatic fun kindName(kind: Int): String = AgreementType.values()[kind - 1].name

    @JvmStatic fun fromName(name: String?): Int = AgreementType.valueOf(name!!).ordinal + 1

    @JvmStatic fun prefKeyOf(kind: Int): String = kindName(kind)
}
