/*
 * Robolectric tests that run pen scans over the ShadowPenIsoDep NFC shadow into
 * PenDatabaseSqlLiteImpl, then read the results back through PenService and the app database's
 * DAOs. PenDatabaseSqlLiteImpl is backed by an AppDatabaseImpl file in the app's files folder.
 * Each test instance builds its own database, SQLite pen store and PenService, and publishes the
 * service as App.penService so that app code reading that field reaches the same one. A pen must
 * first be added through addPen, which runs a metadata scan and then db.addPen. Only then can
 * syncScan store its doses, by running a dose scan and handing the result to syncDoses.
 */
package unnamed

import android.os.Looper
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenNfc
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions
import com.torvodor.app.core.App
import com.torvodor.app.database.AppDatabaseImpl
import com.torvodor.app.database.pas.PenDoseEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPenIsoDep::class])
class PenDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The clock gives the real time but always the UTC zone, so the database sees the same zone
     * whatever the machine's default is.
     */
    private val appDb = AppDatabaseImpl(object : TimeOsFunctions {
        override fun getCurrentTime() = Date()
        override fun getCurrentTimeZone() = TimeZone.getTimeZone("UTC")
    }, File(app.filesDir, "app.db").path, app)
    private val db = PenDatabaseSqlLiteImpl(appDb, Analytics())
    private val service = PenService(db).also { App.penService = it }
    private val hour = 3_600_000L
    /**
     * Truncated to whole seconds: 1_700_000_000_123 becomes 1_700_000_000_000, so every time built
     * from it by adding whole hours has no millisecond part.
     */
    private val now = System.currentTimeMillis() / 1000 * 1000

    /** Runs a scan as the app does and waits for its one result on the main thread. */
    private fun scan(start: suspend (ScanCallbacks) -> Unit): PenScanResults {
        // Both callbacks append to the same list, so a success and a failure alike end the wait
        // below.
        val results = ArrayList<PenScanResults>()
        runBlocking { start(ScanCallbacks({ results += it }, { results += it })) }
        // The scan's result reaches the callbacks through the main looper, so the loop idles it up
        // to 500 times with 10 ms pauses, about five seconds; single() then fails the test on no
        // result or on more than one.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (results.isNotEmpty()) break
            Thread.sleep(10)
        }
        return results.single()
    }

    /** A pen found by a metadata scan, named, coloured and given its insulin as the setup screens do, then added. */
    private fun addPen(serial: String): StandInPen {
        val pen = StandInPen(NovoPenNfc.MANUFACTURER_ID, 3, serial, now - 24 * hour)
        // A metadata scan yields the PenScanResults whose penData gets the setup fields below
        // before db.addPen stores it.
        val found = scan { NovoPenSdkImpl(app, pen.tag(), service, it).scanMeta() }
        found.penData.apply { penName = "Morning pen"; penColor = "novo_insulinPenSelection_color_blue"; insulinType = "rapidActingInsulin"; insulinBrand = "Brand R" }
        runBlocking { db.addPen(found) }
        return pen
    }

    private fun syncScan(pen: StandInPen) =
        runBlocking { db.syncDoses(scan { penScan(service, app, pen.tag(), it) }) }

    private fun device(serial: String) = runBlocking { fetchAllDevices(service) }!!.single { it.serialNumber == serial }

    private fun doses(serial: String) = runBlocking { fetchAllDoses(service, serial, true) }!!

    @Test
    fun addedPenIsStoredActiveWithItsNameColourAndInsulin() {
        addPen("1A2B3C")
        val pen = device("1A2B3C")
        assertEquals(listOf("Morning pen", "novo_insulinPenSelection_color_blue", "rapidActingInsulin", "Brand R"),
            listOf(pen.penName, pen.penColor, pen.insulinType, pen.insulinBrand))
        assertTrue(pen.activated)
        var active = -1
        // The count arrives through a callback; starting at -1 makes the assertion fail if the
        // callback is never called.
        runBlocking { db.getMaxAvailableDevices(this) { active = it } }
        assertEquals(1, active)
    }

    @Test
    fun scannedDosesAreStoredOnceAndGetOneNoteEach() {
        val pen = addPen("4D5E6F")
        pen.addDose(Date(now - 3 * hour), 4.5f, 0)
        // Each sync yields only the doses that earlier syncs had not stored, so the second scan
        // returns 12 alone although the pen's log holds both.
        assertEquals(listOf(4.5f), syncScan(pen)!!.map { it.amount })
        pen.addDose(Date(now - 2 * hour), 12f, 0)
        assertEquals(listOf(12f), syncScan(pen)!!.map { it.amount })
        // With no new dose on the pen, the sync gives null rather than an empty list.
        assertNull(syncScan(pen))
        assertEquals(listOf(4.5f, 12f), doses("4D5E6F").map { it.amount })
        assertTrue(device("4D5E6F").lastScanTimestampUTC >= now)

        // Notes are made on the app's coroutine after the sync, so the test waits for it before
        // reading the notes table.
        runBlocking { waitForAppCoroutine(); waitForAppCoroutine() }
        val notes = appDb.notesDao.queryForAll().sortedBy { it.timestampUTC }
        assertEquals(listOf(4.5f, 12f), notes.map { it.penDoseEntity.amount })
        // Each note is stamped with the relative timestamp of the dose it belongs to.
        assertEquals(notes.map { it.penDoseEntity.relativeTimestamp }, notes.map { it.timestampUTC })
    }

    @Test
    fun settingsChangeThePenAndAskForAnUpload() = runBlocking {
        addPen("7G8H9J")
        // Each settings update returns whether it changed the stored pen.
        assertTrue(updateDeviceNameCoroutine(db, "7G8H9J", "Evening pen"))
        assertTrue(UpdateDeviceColorCoroutine(db, "7G8H9J", "novo_insulinPenSelection_color_red").run())
        assertTrue(UpdateInsulinCoroutine(db, "7G8H9J", "Brand L", "longActingInsulin").run())
        // An insulin change without a brand returns false, and the pen keeps Brand L, as the check
        // below shows.
        assertFalse(UpdateInsulinCoroutine(db, "7G8H9J", null, "longActingInsulin").run())
        val pen = device("7G8H9J")
        assertEquals(listOf("Evening pen", "novo_insulinPenSelection_color_red", "longActingInsulin", "Brand L"),
            listOf(pen.penName, pen.penColor, pen.insulinType, pen.insulinBrand))
        // A settings change flags the latest upload data for a forced upload.
        assertTrue(appDb.findLatestUploadData().forceUpload)
    }

    @Test
    fun doseEditForgetAndWipe() = runBlocking {
        val pen = addPen("2K3N4M")
        pen.addDose(Date(now - hour), 3f, 0)
        syncScan(pen)
        // The dose is read back from the database and its amount is changed in memory; the edit
        // call then writes it under its pen's serial.
        val dose = doses("2K3N4M").single().apply { amount = 5f }
        assertTrue(db.editExistingDoseSuspendLambda(dose, "2K3N4M", null, null))
        assertEquals(listOf(5f), doses("2K3N4M").map { it.amount })

        addPen("5N6P7Q")
        // Deactivating keeps the pen in the device list with activated false, and leaves the other
        // pen active.
        assertTrue(db.deactivatePen("2K3N4M"))
        assertEquals(listOf(false, true), listOf(device("2K3N4M").activated, device("5N6P7Q").activated))
        // Clearing pen data leaves an empty device list rather than null.
        DataManager.clearPenData(app)
        assertEquals(emptyList<Any>(), fetchAllDevices(service))
    }

    /** The latest earlier dose of the same pen, itself excluded, whose status is 1, 3 or 4; else the dose itself. */
    @Test
    fun validDoseBeforeIsTheLatestEarlierValidDoseOfThePen() = runBlocking {
        addPen("8R9S1T")
        addPen("2U3V4W")
        // penA and penB are the two pens added above, taken in the order the DAO lists them.
        val (penA, penB) = appDb.penEntityDao.queryForAll()
        // Creates a dose of pen 0 or pen 1 at now plus the given hours, with a matching ISO
        // timestamp and the given status, and stores it at once.
        fun dose(pen: Int, hours: Int, status: Int) = PenDoseEntity().apply {
            this.pen = if (pen == 0) penA else penB
            relativeTimestamp = now + hours * hour
            timestamp = "2024-05-01T%02d:00:00.000Z".format(hours)
            this.status = status
            appDb.penDoseEntityDao.create(this)
        }
        val first = dose(0, 1, 1)
        dose(0, 2, 2)
        val third = dose(0, 3, 3)
        dose(1, 4, 1)
        val fourth = dose(0, 4, 4)
        val sameTime = dose(0, 4, 1)
        // fourth and sameTime share hour 4; sameTime, with status 1 and created after fourth, is
        // returned rather than third at hour 3.
        assertEquals(sameTime.id, db.fetchValidDoseBefore(penA, fourth).id)
        // A status 0 dose at hour 3 gets third, the status 3 dose at that same hour, rather than
        // first.
        assertEquals(third.id, db.fetchValidDoseBefore(penA, dose(0, 3, 0)).id)
        // With pen null, a dose at hour 2 gets first: the status 2 dose at hour 2 does not count,
        // and pen B's status 1 dose lies later, at hour 4.
        assertEquals(first.id, db.fetchValidDoseBefore(null, dose(0, 2, 2)).id)
        // first has no valid dose before it, so the dose itself is returned.
        assertEquals(first.id, db.fetchValidDoseBefore(penA, first).id)
        val alone = dose(1, 1, 4)
        // Pen B's only other dose lies later, at hour 4, so alone itself is returned.
        assertEquals(alone.id, db.fetchValidDoseBefore(penB, alone).id)
    }
}
