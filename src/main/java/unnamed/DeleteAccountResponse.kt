package unnamed

/**
 * The answer to an account deletion, which carries no data: the status of the call tells the outcome.
 */
class DeleteAccountResponse
