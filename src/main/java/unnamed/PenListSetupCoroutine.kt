package unnamed

import com.torvodor.app.ui.insulinpens.penlist.InsulinPenListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setupRecyclerView(fragment: InsulinPenListFragment) {
    // loadPens runs on the IO dispatcher; the caller suspends until it finishes.
    withContext(Dispatchers.IO) {
        loadPens(fragment)
    }
}
