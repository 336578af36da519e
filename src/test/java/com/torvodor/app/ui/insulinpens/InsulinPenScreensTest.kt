/*
 * Drives the insulin pen screens end to end under Robolectric, with pens simulated by StandInPen
 * objects, ShadowPenIsoDep installed as a shadow, the pen service's SQLite database, a
 * WebApiServer and a WorkManager that runs work on the calling thread. Pen and database work runs
 * on other threads, so every step goes through idle, which advances the main looper in small steps
 * until a condition holds. Scans reach an activity as NFC tech-discovered intents sent through its
 * controller. Helpers tap buttons and list rows, open the activity last started, add set-up pens
 * straight into the database and draw screens to PNG files under target/penui.
 */
package com.torvodor.app.ui.insulinpens

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.app.AlertDialog
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.jaldalin.app.gb.R
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenNfc
import com.torvodor.app.core.App
import kotlinx.coroutines.runBlocking
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.BottomSheetItemAdapter
import unnamed.IPBottomSheetItem
import unnamed.InsulinPenBottomSheet
import unnamed.NovoPenSdkImpl
import unnamed.ScanCallbacks
import unnamed.SharedPreferencesHelper
import unnamed.addPen
import unnamed.PenDatabaseSqlLiteImpl
import unnamed.ShadowPenIsoDep
import unnamed.StandInPen
import unnamed.WebApiServer
import unnamed.fetchAllDevices
import com.torvodor.app.ui.HomeActivity
import com.torvodor.app.ui.account.AccountLoginActivityTest
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.Date
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPenIsoDep::class], qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InsulinPenScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * App.penService must already exist when the test class is built; its database is cast to the
     * SQLite implementation so tests can query notes and doses directly.
     */
    private val db = App.penService!!.database as PenDatabaseSqlLiteImpl
    /**
     * Dropping the milliseconds keeps whole seconds: 12345 ms becomes 12000 ms.
     */
    private val now = System.currentTimeMillis() / 1000 * 1000

    init {
        val direct = Executor { it.run() }
        // WorkManager's delegate runs every task straight away on the thread that enqueues it, so
        // queued work exists to be found by tag once the screens are done.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build(),
            WorkManagerTaskExecutor(direct), true))
    }

    /** Runs the main thread until [done], waiting for the pen's and the database's threads. */
    private fun idle(done: () -> Boolean = { true }) {
        // At most 300 rounds, each moving the looper's clock on 20 ms and sleeping 10 ms of real
        // time, so about 3 seconds of real waiting before the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The condition is checked after each step; with the default condition one step is all
            // that runs.
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** Taps the row at [index] of the list shown [id] of the activity's screen. */
    private fun Activity.tapRow(id: Int, index: Int) {
        // Waits until the list has a row at the given index, that is more than index rows.
        idle { (findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0) > index }
        val list = findViewById<RecyclerView>(id)!!
        // A RecyclerView creates view holders only once measured and laid out, and without this
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
    }

    private fun Activity.tap(id: Int) {
        // Waits until the button is shown; performClick returns true only when a click listener
        // ran, so an unwired button fails the test.
        idle { findViewById<View>(id)?.isShown == true }
        assertTrue(findViewById<Button>(id)!!.performClick())
        idle()
    }

    private fun scan(controller: ActivityController<*>, pen: StandInPen) {
        // newIntent hands the tag to the running activity as a new intent, the way a pen held to
        // the phone arrives.
        controller.newIntent(Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, pen.tag()))
    }

    /**
     * The stored pens are read through the pen service's suspending call, blocking until it
     * returns.
     */
    private fun pens() = runBlocking { fetchAllDevices(App.penService!!) }!!

    /** A pen set up as the setup's screens leave it: blue, with a rapid-acting insulin. */
    private fun addPen(serial: String): StandInPen {
        // The pen was made one day (86,400,000 ms) before now.
        val pen = StandInPen(NovoPenNfc.MANUFACTURER_ID, 3, serial, now - 86_400_000)
        var found: PenScanResults? = null
        // The metadata scan hands its result to whichever callback fires, and the wait below ends
        // once either has stored one.
        runBlocking { NovoPenSdkImpl(app, pen.tag(), App.penService!!, ScanCallbacks({ found = it }, { found = it })).scanMeta() }
        idle { found != null }
        // These are the fields the wizard's model, colour and insulin screens would otherwise fill
        // in before the pen is stored.
        found!!.penData.apply {
            penName = "Pen 6"; localModelName = "novo_insulinPenSelection_novoPen6"; penColor = "novo_insulinPenSelection_color_blue"
            insulinType = "rapidActingInsulin"; insulinBrand = "Rapid-acting insulin A"
        }
        runBlocking { db.addPen(found!!) }
        return pen
    }

    /**
     * The bottom sheet's rows, as the titles of its adapter's items, in order.
     */
    private fun InsulinPenBottomSheet.rows() =
        (binding.doseList.adapter as BottomSheetItemAdapter).currentList.map { (it as IPBottomSheetItem).itemTitle }

    /** Opens the screen that [from] started last. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        // Fails unless the last started activity is of the expected type, then builds and sets it
        // up from that same intent.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Draws [activity]'s screen (or its [window]) into target/penui/[name].png. */
    private fun shot(activity: Activity, name: String, window: android.view.Window = activity.window) {
        idle()
        val decor = window.decorView
        // The bitmap takes the decor view's size, which the w360dp-h640dp qualifier sets.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/penui").mkdirs()
        FileOutputStream("target/penui/$name.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Made with each test instance, after the WorkManager setup, so every test has its own server
     * and url.
     */
    private val server = WebApiServer(0).also { System.setProperty("web.api.url", it.url()) }

    @After
    fun stopTheServer() {
        server.stop()
        System.clearProperty("web.api.url")
        App.authToken = null
    }

    /** Signed in, a pen is set up from the home screen: the pen agreement's answer reaches the account as given. */
    @Test
    fun aPenIsSetUpFromTheHomeScreenAndThenListed() {
        server.addAccount("ann", "secret")
        AccountLoginActivityTest.signIn("ann", "secret")
        val home = Robolectric.setupActivity(HomeActivity::class.java)
        // The home menu's insulin pens item must be handled, and it starts the pen list.
        assertTrue(home.onOptionsItemSelected(RoboMenuItem(R.id.menu_insulin_pens)))
        val pens = next(home, InsulinPenListActivity::class.java).get()
        pens.tap(R.id.insulinPenList_buttonAdd)
        val benefits = next(pens, InsulinPenBenefitsActivity::class.java).get()
        shot(benefits, "benefits")
        benefits.tap(R.id.insulinPenBenefits_buttonNext)
        shot(benefits, "consent")
        benefits.tap(R.id.acceptButton)
        // Accepting stores the agreement in the app's preferences at once; the answer then reaches
        // the server's account later, so it is waited for.
        assertTrue(SharedPreferencesHelper.getPreferences(app, false).getBoolean("did_user_accept_novo", false))
        idle { server.accounts["ann"]!!.getAsJsonObject("Consents")?.has("NOVO_PRODUCT_SHARING") == true }
        assertTrue(server.accounts["ann"]!!.getAsJsonObject("Consents")["NOVO_PRODUCT_SHARING"].asBoolean)
        val wizard = next(benefits, InsulinPenWizardActivity::class.java)
        val activity = wizard.get()
        shot(activity, "pen_model")
        // Row 0 of the model list, then the blue button, leads on to the scan step.
        activity.tapRow(R.id.insulinPenSelection_recyclerView, 0)
        activity.tap(R.id.insulinPenSelection_buttonBlue)
        shot(activity, "scan")
        // The pen starts with no doses, so the scan result shows its metadata only.
        val pen = StandInPen(NovoPenNfc.MANUFACTURER_ID, 3, "3C4D5E", now - 86_400_000)
        scan(wizard, pen)
        idle { activity.findViewById<View>(R.id.insulinPenScanResult_buttonNext) != null }
        shot(activity, "scan_result")
        activity.tap(R.id.insulinPenScanResult_buttonNext)
        shot(activity, "colour")
        // The colour chosen here, row 1, is the silver stored in the end, replacing the blue
        // picked before the scan.
        activity.tapRow(R.id.insulinPenColor_recyclerView, 1)
        activity.tap(R.id.insulinPenColor_buttonNext)
        activity.tapRow(R.id.insulinSelection_recyclerView, 0)
        shot(activity, "insulin_type")
        activity.tap(R.id.insulinSelection_buttonNextBlue)
        // Brand row 1 is the one stored as Rapid-acting insulin B.
        activity.tapRow(R.id.insulinBrand_recyclerView, 1)
        shot(activity, "insulin_brand")
        activity.tap(R.id.insulinBrand_buttonDone)
        // Done is waited for until it has a click listener, since tap fails on a button that does
        // nothing yet.
        idle { activity.findViewById<View>(R.id.novo_insulinPenSetupComplete_buttonDone)?.hasOnClickListeners() == true }
        shot(activity, "setup_complete")
        activity.tap(R.id.novo_insulinPenSetupComplete_buttonDone)
        val list = next(activity, InsulinPenListActivity::class.java).get()
        idle { list.findViewById<RecyclerView>(R.id.insulinPenList_recyclerView)!!.adapter?.itemCount == 1 }
        shot(list, "pen_list")
        val stored = pens().single()
        // Pen 6 is the name stored although no name was typed during setup.
        assertEquals(listOf("3C4D5E", "Pen 6", "novo_insulinPenSelection_color_silver", "rapidActingInsulin", "Rapid-acting insulin B"),
            listOf(stored.serialNumber, stored.penName, stored.penColor, stored.insulinType, stored.insulinBrand))
        // Finishing setup queues upload work under this tag.
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("data_upload_tag").get().isNotEmpty())
    }

    @Test
    fun aKnownPensScanShowsItsNewDosesAndTheirErrorsDialogs() {
        val pen = addPen("5P6Q7R")
        // One dose of 4.5 units, three hours ago, with flag value 0.
        pen.addDose(Date(now - 3 * 3_600_000), 4.5f, 0)
        val list = Robolectric.buildActivity(InsulinPenListActivity::class.java).setup()
        val sheets = list.get().supportFragmentManager
        scan(list, pen)
        idle { sheets.findFragmentByTag("insulin_pen_bottom_sheet") != null }
        val sheet = sheets.findFragmentByTag("insulin_pen_bottom_sheet") as InsulinPenBottomSheet
        idle { sheet.binding.doseList.adapter != null }
        assertEquals(listOf("4.5 units"), sheet.rows())
        shot(list.get(), "bottom_sheet", sheet.requireDialog().window!!)
        sheet.dismiss()

        // A second dose, one hour ago, with flag value 8 (1 shl 3); the sheet then adds a Doses
        // may be missing row and a dialog with that title opens.
        pen.addDose(Date(now - 3_600_000), 2f, 1 shl 3)
        scan(list, pen)
        // Both the new sheet and the dialog are waited for, as they appear at different times.
        idle { sheets.findFragmentByTag("insulin_pen_bottom_sheet")?.isAdded == true && ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(listOf("2.0 units", "Doses may be missing"),
            (sheets.findFragmentByTag("insulin_pen_bottom_sheet") as InsulinPenBottomSheet).rows())
        assertEquals("Doses may be missing", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        shot(list.get(), "dose_error_dialog", ShadowAlertDialog.getLatestAlertDialog().window!!)

        // This pen was never stored, so scanning it opens a dialog instead of a sheet.
        val unknown = StandInPen(NovoPenNfc.MANUFACTURER_ID, 3, "6W7X8Y", now - 86_400_000).apply { addDose(Date(now), 1f, 0) }
        scan(list, unknown)
        idle { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title == "Pen not read" }
        assertEquals("This pen is not set up. Set it up in the pen list first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    /** The pen dose notes of the logbook, as their amounts. */
    private fun doseNotes() = db.database.notesDao.queryForAll().mapNotNull { it.penDoseEntity?.amount }.sorted()

    /** Holds [pen] to the pen list and waits for the bottom sheet of its scan. */
    private fun scanShowsSheet(list: ActivityController<InsulinPenListActivity>, pen: StandInPen): InsulinPenBottomSheet {
        val sheets = list.get().supportFragmentManager
        (sheets.findFragmentByTag("insulin_pen_bottom_sheet") as InsulinPenBottomSheet?)?.dismiss()
        idle { sheets.findFragmentByTag("insulin_pen_bottom_sheet") == null }
        scan(list, pen)
        // The sheet counts as ready once its dose list has an adapter, whose rows callers then
        // read.
        idle { (sheets.findFragmentByTag("insulin_pen_bottom_sheet") as InsulinPenBottomSheet?)?.binding?.doseList?.adapter != null }
        return sheets.findFragmentByTag("insulin_pen_bottom_sheet") as InsulinPenBottomSheet
    }

    @Test
    fun aSetUpPensNewDosesEachBecomeOneLogbookNote() {
        val pen = addPen("2B3C4D")
        pen.addDose(Date(now - 3 * 3_600_000), 4.5f, 0)
        pen.addDose(Date(now - 3_600_000), 2f, 0)
        val list = Robolectric.buildActivity(InsulinPenListActivity::class.java).setup()
        scanShowsSheet(list, pen)
        assertEquals(listOf(2f, 4.5f), doseNotes())
        // A second scan of the same pen finds nothing new and adds no notes, so each dose becomes
        // exactly one note.
        assertEquals(listOf("No new doses"), scanShowsSheet(list, pen).rows())
        assertEquals(listOf(2f, 4.5f), doseNotes())
    }

    /** A turn of the screen while the sheet shows: the pen list comes back, without the sheet of the scan that is gone. */
    @Test
    fun aTurnOfTheScreenClosesTheSheet() {
        val pen = addPen("4D5E6F")
        pen.addDose(Date(now - 3_600_000), 3f, 0)
        val list = Robolectric.buildActivity(InsulinPenListActivity::class.java).setup()
        scanShowsSheet(list, pen)
        // Recreating the activity stands in for a turn of the screen; the dose note made by the
        // scan is still stored afterwards.
        list.recreate()
        idle { list.get().supportFragmentManager.findFragmentByTag("insulin_pen_bottom_sheet") == null }
        assertEquals(listOf(3f), doseNotes())
    }

    @Test
    fun aDoseScanThatLosesTheTagIsRetriedAndStoresTheDoses() {
        val pen = addPen("9H8G7F")
        pen.addDose(Date(now - 3_600_000), 3f, 0)
        // answersLeft is set to 12, and the test later requires it to have run below zero, the
        // case its message calls a lost tag.
        pen.answersLeft = 12
        val list = Robolectric.buildActivity(InsulinPenListActivity::class.java).setup()
        assertEquals(listOf("3.0 units"), scanShowsSheet(list, pen).rows())
        assertTrue("the tag was lost", pen.answersLeft < 0)
        // Even with the retry, exactly one dose entity is stored.
        assertEquals(listOf(3f), db.database.penDoseEntityDao.queryForAll().map { it.amount })
    }

    @Test
    fun aPensSettingsRenameRecolourAndChangeInsulinThenForgetIt() {
        addPen("8S9T1V")
        val list = Robolectric.buildActivity(InsulinPenListActivity::class.java).setup().get()
        // Row 0 of the pen list opens that pen's settings; settings rows 0 to 3 are then the name,
        // colour, insulin and about screens.
        list.tapRow(R.id.insulinPenList_recyclerView, 0)
        shot(list, "settings")
        list.tapRow(R.id.insulinPenSettings_recyclerView, 0)
        val name = list.findViewById<EditText>(R.id.insulinPenSettingsName_editText)!!
        idle { name.text.toString() == "Pen 6" }
        // A name made only of a blank leaves save disabled.
        name.setText(" ")
        assertFalse(list.findViewById<Button>(R.id.insulinPenSettingsName_buttonSave)!!.isEnabled)
        shot(list, "settings_name_empty")
        name.setText("Evening pen")
        list.tap(R.id.insulinPenSettingsName_buttonSave)
        list.tapRow(R.id.insulinPenSettings_recyclerView, 1)
        list.tapRow(R.id.insulinPenColor_recyclerView, 1)
        shot(list, "settings_colour")
        list.tap(R.id.insulinPenColor_buttonNext)
        list.tapRow(R.id.insulinPenSettings_recyclerView, 2)
        idle { list.findViewById<View>(R.id.insulinPenSettingsInsulin_recyclerRapid)?.visibility == View.VISIBLE }
        shot(list, "settings_insulin")
        // The long-acting group is expanded before its first row is tapped.
        list.findViewById<View>(R.id.insulinPenSettingsInsulin_expanderLong)!!.performClick()
        list.tapRow(R.id.insulinPenSettingsInsulin_recyclerLong, 0)
        list.tap(R.id.insulinPenSettingsInsulin_buttonSave)
        idle { list.findViewById<View>(R.id.insulinPenSettings_recyclerView) != null }
        val changed = pens().single()
        assertEquals(listOf("Evening pen", "novo_insulinPenSelection_color_silver", "longActingInsulin", "Long-acting insulin A"),
            listOf(changed.penName, changed.penColor, changed.insulinType, changed.insulinBrand))

        list.tapRow(R.id.insulinPenSettings_recyclerView, 3)
        idle { list.findViewById<View>(R.id.insulinPenSettingsAbout_recyclerView)?.visibility == View.VISIBLE }
        shot(list, "settings_about")
        list.tap(R.id.insulinPenSettingsAbout_buttonForget)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Forgetting the pen keeps it in the database, marked as no longer activated.
        idle { !pens().single().activated }
        // The benefits screen's start is waited for before being read, since it follows the
        // forgetting.
        idle { shadowOf(list).peekNextStartedActivity() != null }
        assertEquals(InsulinPenBenefitsActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }
}
