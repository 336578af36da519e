/*
 * Builds the pen settings list. The pen is looked up by serial number on the IO dispatcher, and
 * its rows are built in a separate coroutine while the toolbar and RecyclerView are configured.
 * The rows are then submitted, pen colors are loaded and the progress bar is swapped for the list.
 */
package unnamed

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldalin.penabstractionservice.nfc.results.PenData
import com.torvodor.app.core.App
import com.torvodor.app.ui.insulinpens.penlist.settings.IPSettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class SetupRecyclerViewCoroutine2(val fragment: IPSettingsFragment) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        class FetchPenBySerialCoroutine(val service: PenService, val serial: String) {
            /**
             * The lookup casts the service's database to the SQLite implementation.
             */
            suspend fun invokeSuspend(): PenData? = withContext(Dispatchers.IO) {
                (service.database as PenDatabaseSqlLiteImpl).getDevice(serial)
            }
        }

        val pen: PenData? = App.penService?.let {
            // With no pen service or no serial number in the args, pen stays null and the rows are
            // built without pen data.
            val serial = fragment.penSettingsArgs.value.penSerialNumber ?: return@let null
            coroutineScope {
                FetchPenBySerialCoroutine(it, serial).invokeSuspend()
            }
        }
        class SettingsListCoroutine(val data: PenData?, val fragment: IPSettingsFragment) {
            suspend fun invokeSuspend() = fragment.settingsList(data)
        }
        // Started here, awaited once the list is set up
        val rows = scope.async {
            SettingsListCoroutine(pen, fragment).invokeSuspend()
        }
        val progressBar = fragment.binding.novoInsulinPenSettingsProgressBar
        val list = fragment.binding.insulinPenSettingsRecyclerView


        fragment.setupToolbar()
        val layoutManager = LinearLayoutManager(list.context)
        list.layoutManager = layoutManager

        val adapter = SettingsAdapter()
        list.addItemDecoration(DividerItemDecoration(list.context, layoutManager.orientation))
        list.adapter = adapter
        adapter.submitList(rows.await())
        // The loaded insulin types are not kept
        fragment.viewModelRegistry.value.insulinTypes().toList().toTypedArray()
        // Colors depend on the pen's local model name, which is null when no pen was found.
        fragment.penColors = fragment.viewModelRegistry.value.penColors(pen?.localModelName).toTypedArray()

        // If building the rows failed, await has already rethrown, so this swap never happens.
        progressBar.setVisible(false)
        list.setVisible(true)


    }
}
