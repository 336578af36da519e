/*
 * Fills the pen "about" settings list. It starts building the list concurrently, wires up the
 * RecyclerView and the forget-pen button meanwhile, then waits for the list, submits it, and swaps
 * the progress bar for the list.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvodor.app.ui.insulinpens.penlist.settings.IPSettingsAboutFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.setupRecyclerViewCoroutine(fragment: IPSettingsAboutFragment) {
    // Started before the view setup so that building the list overlaps with the layout work below.
    val settingsListDeferred = async { fragment.buildSettingsList() }

    fragment.binding.apply {
        val progressBar = novoInsulinPenSettingsAboutProgressBar
        val recyclerView = insulinPenSettingsAboutRecyclerView
        val forgetPenButton = insulinPenSettingsAboutButtonForgetPen

        val layoutManager = LinearLayoutManager(fragment.requireContext())
        recyclerView.layoutManager = layoutManager
        val adapter = SettingsAdapter()
        forgetPenButton.setOnClickListener(fragment.forgetPenClickListener)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                layoutManager.orientation
            )
        )
        // The adapter is attached while still empty, and rows appear only after submitList.
        recyclerView.adapter = adapter

        // If buildSettingsList throws, await rethrows here, so the list stays hidden and the
        // progress bar stays visible.
        val settingsList = settingsListDeferred.await()
        adapter.submitList(settingsList)
        recyclerView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }
}
