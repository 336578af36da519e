/*
 * Context element that supplies a SessionStore through getStore().
 */
package unnamed

interface SessionProvider : ContextElement {
    fun getStore(): SessionStore
}
