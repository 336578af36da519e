/*
 * Handles a click on an entry by setting the shared flag and adding the entry's destination to the
 * back stack, along with the entries passed since the last click.
 */
package unnamed

import android.os.Bundle

class BundleEntryCallback(
        private val state: BooleanHolder,
        private val entries: List<BackStackEntry>,
        private val cursor: IntHolder,
        private val callback: BackStackController,
        private val arguments: Bundle
): (BackStackEntry) -> Unit {

    override fun invoke(entry: BackStackEntry) {
        state.value = true

        // Hand over every entry from the cursor up to and including this entry.
        val clickIndex = entries.indexOf(entry)
        // With the cursor at 2, a click at index 4 hands over indices 2 to 4 and moves the cursor
        // to 5.
        val entriesHoisted = if (clickIndex != -1) {
            entries.subList(cursor.value, clickIndex + 1).also {
                cursor.value = clickIndex + 1
            }
        } else {
            listOf()
        }
        callback.addToBackStack(entry.destination, arguments, entry, entriesHoisted)
    }
}
