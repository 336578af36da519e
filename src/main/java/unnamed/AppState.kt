package unnamed

import com.torvodor.app.core.App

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

    /** The same as setState, under the name that the active sensor upload calls. */
    fun setStatus(status: Int) = setState(status)

    /** Whether the user goes on without an account: a sign-out (AppUtils.logOut) sets the account type so. */
    fun isAccountless(): Boolean = App.sharedPreferences?.getString("account_type", null) == "accountless"

    companion object {
        const val SIGNED_OUT = 3
    }
}
