/*
 * Private suspend function whose every call ends by throwing NullPointerException.
 */
package unnamed

private suspend fun licenseAgreementSuspendLambda() {
    throw NullPointerException()
}
