package unnamed

import com.torvodor.app.ui.insulinpens.penlist.InsulinPenListFragment
import kotlinx.coroutines.withContext

suspend fun setupRecyclerView(fragment: InsulinPenListFragment) {
    // loadPens runs in jn0.b; the caller suspends until it finishes.
    withContext(jn0.b) {
        loadPens(fragment)
    }
}
