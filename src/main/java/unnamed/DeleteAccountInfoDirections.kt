package unnamed

/**
 * The directions out of the account deletion's first screen; its action builds in DeleteAccountBinding.
 */
class DeleteAccountInfoDirections private constructor() {
    companion object
}
