package unnamed

/**
 * A failed account request, by its reason. A reason's ordinal is the status with which the web service's envelope
 * answers it, so a status maps to its reason by position; NETWORK_UNREACHABLE, past the server's statuses, is the
 * app's own.
 */
class AccountException(@JvmField val reason: Reason) : Exception(reason.name) {

    /** The code of the failure, which names its message: the reason's status. */
    @JvmField
    val errorCode: Int = reason.ordinal

    enum class Reason {
        NONE, UNEXPECTED, NOT_SIGNED_IN, BAD_REQUEST, STATUS_4, STATUS_5, STATUS_6, STATUS_7, STATUS_8, STATUS_9,
        STATUS_10, STATUS_11, ACCOUNT_LOCKED, PARENT_PASSWORD_REQUIRED, STATUS_14, STATUS_15, STATUS_16, STATUS_17,
        STATUS_18, STATUS_19, STATUS_20, NEW_DEVICE, STATUS_22, STATUS_23, STATUS_24, STATUS_25, NO_STATUS, STATUS_27,
        STATUS_28, USER_CHANGED, NETWORK_UNREACHABLE
    }

    companion object {
        /** The reason of a failure: its own, that of the envelope status it carries, else UNEXPECTED. */
        fun reasonOf(error: Throwable?): Reason = when (error) {
            is AccountException -> error.reason
            is NetworkException -> Reason.values().getOrElse(error.status) { Reason.UNEXPECTED }
            else -> Reason.UNEXPECTED
        }
    }
}
