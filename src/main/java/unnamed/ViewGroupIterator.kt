/*
 * Walks a ViewGroup's children by index; remove steps the index back so deleting the current child
 * doesn't skip the next one.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(val viewGroup: ViewGroup) : MutableIterator<View>,
    Iterator<View> {
        var index = 0
        override fun hasNext() = index < viewGroup.childCount

        override fun next() = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()

        override fun remove() = viewGroup.removeViewAt(--index)

}
