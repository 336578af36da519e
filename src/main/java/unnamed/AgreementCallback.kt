package unnamed

/** Told how the agreements' update that accepting starts has ended. */
interface AgreementCallback {
    fun onSuccess()
    fun onError(throwable: Throwable)
}
