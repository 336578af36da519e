package unnamed

import androidx.fragment.app.Fragment

/** The pen setup's host, told by each step of the setup about itself. */
interface ParentListener {
    /** [fragment] is the step now shown. */
    fun attach(fragment: Fragment)

    /** Whether the setup's last step has left the screen. */
    fun setDetached(detached: Boolean)

    /** The title of [fragment]'s step; 0 keeps the title. */
    fun setTitleRes(titleRes: Int, fragment: Fragment)

    /** The setup is done: the pens' details (the pen list) follow. */
    fun goToDetails()
}
