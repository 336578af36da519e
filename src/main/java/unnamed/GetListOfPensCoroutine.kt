/*
 * Returns the view model's registry pens, empty when registry or pens is null.
 */
package unnamed

import com.torvodor.app.insulinpens.models.PenInfo

class GetListOfPensCoroutine(val viewModel: SelectionViewModel) {
    suspend fun invokeSuspend() : List<PenInfo?> {

        var registry = viewModel.penInsulinRegistry()

        return registry?.pens ?: arrayListOf()
    }
}
