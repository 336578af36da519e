package unnamed

/**
 * Where the app stands with its user. A sign-out sets SIGNED_OUT; the state lasts while the app runs.
 */
class AppState {
    @Volatile
    private var state = 0

    fun setState(state: Int) {
        this.state = state
    }

    fun isSignedOut(): Boolean = state == SIGNED_OUT

    companion object {
        const val SIGNED_OUT = 3
    }
}
