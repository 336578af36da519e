/*
 * Stores and reads insulin pen records through ORMLite DAOs taken from the app database, logging
 * each request and response through Logger3. getMaxAvailableDevices, getDevice and
 * createNotesForUnSetupDoses query on Dispatchers.IO, while loadAllPens, and so getAllDevices,
 * query on the caller's dispatcher. updatePenInfo turns pen data into an analytics event and sends
 * it. createNotesForUnSetupDoses tries to add a note for each dose flagged new that has none yet.
 */
package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenData
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg
import com.j256.ormlite.support.ConnectionSource
import com.torvodor.app.database.AppDatabaseImpl
import com.torvodor.app.database.NoteEntity
import com.torvodor.app.database.pas.PenDoseEntity
import com.torvodor.app.database.pas.PenEntity
import java.text.ParseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.time.FastDateFormat

class PenDatabaseSqlLiteImpl(
    val database: AppDatabaseImpl,
    private val analytics: Analytics?
) : PenDatabase {
    
    internal val penDao: Dao<PenEntity, Int> = database.penEntityDao
    internal val penDoseDao: Dao<PenDoseEntity, Int> = database.penDoseEntityDao
    private val notesDao: Dao<NoteEntity, Int> = database.notesDao
    private val connectionSource: ConnectionSource = database.connectionSource

    /**
     * Counts rows whose activated column is true; the callback runs on Dispatchers.IO, not on the
     * caller's thread.
     */
    override fun getMaxAvailableDevices(scope: CoroutineScope, callback: (Int) -> Unit) {
        logGetRequest("getMaxAvailableDevices()", "Get max available devices")
        scope.launch(Dispatchers.IO) {
            val activePenSize: Int = penDao.queryForEq("activated", true).size
            logGetResponse("getMaxAvailableDevices()", "{activePenSize=$activePenSize}")
            callback(activePenSize)
        }
    }

    /**
     * Maps every stored pen to PenData and copies the list into an ArrayList to match the declared
     * return type.
     */
    override suspend fun getAllDevices(): ArrayList<PenData>? = coroutineScope {
        logGetRequest("getAllDevices()", null)
        val penData: ArrayList<PenData>? = loadAllPens()?.map { penEntity -> penEntity.toPenData() }?.let {
            ArrayList(it)
        }
        logGetResponse("getAllDevices()", "{penData=$penData}")
        penData
    }

    /**
     * Runs the query on whatever dispatcher the caller is using, without switching to
     * Dispatchers.IO.
     */
    internal suspend fun loadAllPens(): ArrayList<PenEntity>? = coroutineScope {
        ArrayList(penDao.queryForAll())
    }

    override suspend fun getDevice(serial: String): PenData? = coroutineScope {
        logGetRequest("getDevice()", "{serial=$serial}")
        withContext(Dispatchers.IO) {
            // SelectArg binds the serial as a query parameter. findPenBySerial throws
            // PenNotFoundException or ValidationException rather than returning null.
            penDao.queryForEq("serial", SelectArg(serial))?.let { pens ->
                findPenBySerial(pens, serial).toPenData()
            }
        }.also { penData -> logGetResponse("getDevice()", "{penData=$penData}") }
    }

    internal fun logInsertRequest(funName: String, params: String?) {
        Logger3.log("insert request fun $funName with $params")
    }

    internal fun logInsertResponse(funName: String, params: String?) {
        Logger3.log("insert response fun $funName with $params")
    }

    /**
     * Does nothing when analytics is null. Omitting numberOfConnectedPens runs a query for
     * activated pens on the caller's thread. Negative counts, such as the -1 default for
     * numberOfDoses, leave that field out of the event.
     */
    internal fun updatePenInfo(name: String, penInfo: PenData? = null, updateType: String? = null, numberOfDoses: Int = -1, numberOfConnectedPens: Int = penDao.queryForEq("activated", true).size) {
        analytics?.event(name)?.apply {
            penInfo?.let {
                // Maps stored keys to plain labels, and any unknown key is sent as N/A. For
                // example, the blue key becomes blue.
                val penColorValue: String = when (it.penColor) {
                    "novo_insulinPenSelection_color_silver" -> "silver"
                    "novo_insulinPenSelection_color_blue" -> "blue"
                    "novo_insulinPenSelection_color_red" -> "red"
                    else -> "N/A"
                }
                val insulinTypeValue: String = when (it.insulinType) {
                    "longActingInsulin" -> "Long-Acting"
                    "rapidActingInsulin" -> "Rapid-Acting"
                    "novo_insulin_type_otherInsulin" -> "Other"
                    else -> "N/A"
                }
                put(NEW_PEN_MANUFACTURER, it.manufacturer)
                // Strips the registered-trademark sign, so a model name written as X® is sent as
                // X.
                put(NEW_PEN_LOCAL_MODEL_NAME, it.localModelName.replace("®", ""))
                put(NEW_PEN_COLOR, penColorValue)
                put(NEW_PEN_INSULIN_BRAND, it.insulinBrand)
                put(NEW_PEN_INSULIN_TYPE, insulinTypeValue)
            }
            if (numberOfDoses >= 0) {
                putInt(numberOfDoses, NEW_PEN_CONNECTION_NEW_DOSES_COUNT)
            }
            if (numberOfConnectedPens >= 0) {
                putInt(numberOfConnectedPens, NEW_PEN_CONNECTION_CONNECTED_PEN_COUNT)
            }
            updateType?.let {
                put(NEW_PEN_CONNECTION_UPDATE_TYPE, it)
                // The has_new_name field is the string true only when the update type is pen_name,
                // and false for any other type.
                put(NEW_PEN_CONNECTION_UPDATE_TYPE_NAME, if (it == "pen_name") "true" else "false")
            }
            send()
        }
    }

    internal fun logDeleteRequest(funName: String, params: String? = null) {
        Logger3.log("delete request fun $funName with $params")
    }

    internal fun logDeleteResponse(funName: String, params: String?) {
        Logger3.log("delete response fun $funName with $params")
    }

    internal fun logGetRequest(funName: String, params: String?) {
        Logger3.log("get request fun $funName with $params")
    }

    internal fun logGetResponse(funName: String, params: String?) {
        Logger3.log("get response fun $funName with $params")
    }

    internal fun logUpdateRequest(funName: String, params: String?) {
        Logger3.log("update request fun $funName with $params")
    }

    internal fun logUpdateResponse(funName: String, params: String?) {
        Logger3.log("update response fun $funName with $params")
    }

    /**
     * Matches serialNumber exactly and takes the first hit. An empty list and a missing serial
     * give PenNotFoundException with different messages, and a match that fails isValid gives
     * ValidationException.
     */
    internal fun findPenBySerial(pens: List<PenEntity>, serial: String): PenEntity {
        if (pens.isEmpty()) {
            throw PenNotFoundException("Pen with serial $serial does not exist; pen list is empty")
        }

        val penEntity: PenEntity =
            pens.firstOrNull { it.serialNumber == serial } ?: throw PenNotFoundException("Pen with serial $serial does not exist")

        if (!penEntity.isValid()) throw ValidationException("Invalid pen record for serial: $serial")
        return penEntity
    }

    override suspend fun createNotesForUnSetupDoses() = coroutineScope {
        logUpdateRequest("createNotesForUnSetupDoses()", null)

        withContext(Dispatchers.IO) {
            // The log call only runs for its side effect, because let drops its Unit and returns
            // the query result.
            val unSetupDoses = logGetRequest("getAllNewDoses()", "").let { penDoseDao.queryForEq("newDose", SelectArg(true)) }

            // The pattern expects milliseconds and a zone offset, and the null time zone and
            // locale select the defaults.
            val doseDateFormatter = FastDateFormat.getInstance("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", null, null)

            unSetupDoses.forEach { doseEntity ->
                val doseId = doseEntity.id
                // Skipping doses that already have a note keeps repeated calls from creating
                // duplicate notes.
                val doesNoteExist = notesDao.queryForEq("penDose", doseId).isNotEmpty()
                if (!doesNoteExist) {
                    try {
                        val dateMillis = doseDateFormatter.parse(doseEntity.timestampUTC).time

                        val newUnSetupNote = NoteEntity().apply {
                            timestampUTC = dateMillis
                            penDoseEntity = doseEntity
                        }

                        notesDao.createOrUpdate(newUnSetupNote)

                    } catch (e: ParseException) {
                        val errorMessage = when {
                            doseEntity.timestampUTC.isBlank() -> "doseEntity.timestampUTC is blank - empty object?"
                            else -> "error parsing doseEntity.timestampUTC=${doseEntity.timestampUTC}"
                        }

                        Logger3.logException(e, errorMessage)
                    }
                }
            }
        }
    }

    /**
     * Field keys for the analytics events that updatePenInfo sends.
     */
    private companion object {
        const val NEW_PEN_MANUFACTURER = "pen_manufacturer"
        const val NEW_PEN_LOCAL_MODEL_NAME = "pen_model"
        const val NEW_PEN_COLOR = "pen_color"
        const val NEW_PEN_INSULIN_BRAND = "insulin_brand"
        const val NEW_PEN_INSULIN_TYPE = "insulin_type"
        const val NEW_PEN_CONNECTION_NEW_DOSES_COUNT = "number_of_doses"
        const val NEW_PEN_CONNECTION_UPDATE_TYPE = "update_type"
        const val NEW_PEN_CONNECTION_UPDATE_TYPE_NAME = "has_new_name"
        const val NEW_PEN_CONNECTION_CONNECTED_PEN_COUNT = "connected_pen_count"
    }
}
