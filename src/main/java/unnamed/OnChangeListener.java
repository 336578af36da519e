/*
 * Declares a single no-argument callback that signals a change.
 */
package unnamed;

public interface OnChangeListener {
    void onChange();
}
