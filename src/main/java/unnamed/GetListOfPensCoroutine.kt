package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenData

class GetListOfPensCoroutine(val viewModel: PenSelectionViewModel) {
    suspend fun invokeSuspend() : List<PenData> {

        var registry = viewModel.penInsulinRegistry()

        // A missing registry gives an empty list instead of null.
        return registry?.penInfos ?: arrayListOf<PenData>()
    }
}
