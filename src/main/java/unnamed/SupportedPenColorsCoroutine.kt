/*
 * Looks up the pen colors supported by a pen model, returning an empty mutable list when the
 * registry or the lookup gives null.
 */
package unnamed

import com.torvodor.app.insulinpens.models.PenColor

class SupportedPenColorsCoroutine(private val viewModel: SelectionViewModel, private val penModel: String) {

    suspend fun invoke(): MutableList<PenColor> {

        val registry = viewModel.penInsulinRegistry() ?: return ArrayList()

        return getSupportedPenColors(registry, penModel) ?: ArrayList()
    }

}
