/*
 * Interface that adds no members of its own to Bindable.
 */
package unnamed

interface LifecycleBindable : Bindable
