package unnamed

/**
 * The agreements the app knows, in the order they are shown (value). Terms of use and privacy notice are the
 * versioned documents of the content server that the agreement sheet presents; the consents (HIPAA, real-world
 * evidence, pen data sharing) are asked for apart from it and uploaded.
 */
enum class AgreementType(val value: Int, val defaultRules: AgreementRules) {
    TERMS_OF_USE(1, AgreementRules(presentedToUser = true, supportsUpdating = true, requireAcceptance = true)),
    PRIVACY_NOTICE(2, AgreementRules(presentedToUser = true, supportsUpdating = true, requireAcceptance = true)),
    HIPAA(3, AgreementRules(presentedToUser = true, supportsUploading = true, requireAdult = true, requireLogin = true)),
    RWE(4, AgreementRules(presentedToUser = true, supportsUploading = true, requireAdult = true, requireLogin = true)),
    NOVO(5, AgreementRules(presentedToUser = true, supportsUploading = true)),
}

/** How an agreement is handled; AgreementModelFactory copies these into each model. */
data class AgreementRules(
    val versioned: Boolean = true,
    val presentedToUser: Boolean = false,
    val supportsUploading: Boolean = false,
    val supportsUpdating: Boolean = false,
    val requireAdult: Boolean = false,
    val requireAcceptance: Boolean = false,
    val requireLogin: Boolean = false,
    val doOnDecline: AgreementDecline = AgreementDecline.NOTHING,
)

enum class AgreementStatus { UNKNOWN, ACCEPTED, REJECTED }

enum class AgreementDecline { NOTHING }
