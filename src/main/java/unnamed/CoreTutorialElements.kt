/*
 * Holds the view ids of a tutorial screen's four elements, each defaulting to a core_tutorial id
 * and mutable so callers can point it at another layout.
 */
package unnamed

import androidx.annotation.IdRes
import com.jaldalin.app.gb.R

data class CoreTutorialElements(
    @IdRes
    var topTextId: Int = R.id.core_tutorial_topText,
    @IdRes
    var imageId: Int = R.id.core_tutorial_image,
    @IdRes
    var titleId: Int = R.id.core_tutorial_title,
    @IdRes
    var messageId: Int = R.id.core_tutorial_message
) {
    /**
     * Replaces the generated data-class string so it is labelled Elements rather than
     * CoreTutorialElements.
     */
    override fun toString(): String =
        "Elements(topTextId=$topTextId, imageId=$imageId, titleId=$titleId, messageId=$messageId)"
}
