/*
 * Callback for Response changes, with one shared ResumeSupport exposed as a static field.
 */
package unnamed

interface Listener {
    fun onChanged(value: Response): Unit

    companion object {
        @JvmField
        val resumeSupport = ResumeSupport()
    }
}
