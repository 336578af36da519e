/*
 * Runs a pen scan over NFC through a shared SDK and reports the outcomes to optional scan
 * callbacks. Construction reloads the SDK and subscribes a listener. After that, scanMeta and scan
 * write to the tag on the IO dispatcher, and the SDK's replies reach the listener. The listener
 * turns errors, updated registered pens and discovered pens into PenScanResults, then unsubscribes
 * itself. The SDK object is kept in SdkHolder, so instances that find it already set reuse it.
 */
package unnamed

import android.content.Context
import android.nfc.Tag
import com.jaldalin.penabstractionservice.constants.PenScanErrors
import com.jaldalin.penabstractionservice.nfc.results.PenDose
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.pelbera.digitalhealth.novopen.sdk.SdkError
import com.pelbera.digitalhealth.novopen.sdk.SdkModel
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenConfigurationImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class NovoPenSdkImpl(
    private val context: Context,
    private var tag: Tag?,
    private var penAbstractionService: PenService,
    private val callback: ScanCallbacks?
) : NovoPenSdk {
    // Creates the shared SDK instance on first use
    private val sdkLazy by lazy {
        // Double-checked locking on the SdkHolder class. The outer test skips the lock once an
        // instance exists; the inner test stops two threads that both saw null from each building
        // an SDK and initializing ComponentManager twice.
        if (SdkHolder.instance == null) {
            synchronized(SdkHolder::class.java) {
                if (SdkHolder.instance == null) {
                    if (context == null) {
                        throw IllegalArgumentException("Context can not be null")
                    }
                    ComponentManager.initializeDefault(context)
                    SdkHolder.instance = DefaultNovoSdk()
                }
            }
        }
        // Each object caches this value on its first read of sdk, so a later change to
        // SdkHolder.instance is not seen by an object that has already used it.
        SdkHolder.instance
    }

    /**
     * Each error and each of the two handled actions ends by unsubscribing this listener, so one
     * subscription yields at most one reported result.
     */
    private val consumer: SdkListener = object : SdkListener {
        override fun onError(sdkError: SdkError?) {
            // A null error is ignored and leaves the listener subscribed.
            sdkError?.apply {
                Logger.log("NovoPenSDK Error=%s", this.b())
                // Error codes are matched by their constant in the SDK's enum
                val errors = when (sdkError.a()) {
                    SdkError.Code.PEN_NOT_SETUP -> PenScanErrors.PEN_NOT_SETUP
                    SdkError.Code.UNSUPPORTED_FIRMWARE_VERSION -> PenScanErrors.UNSUPPORTED_FIRMWARE_VERSION
                    SdkError.Code.ALREADY_REGISTERED -> PenScanErrors.ALREADY_REGISTERED
                    else -> PenScanErrors.UNKNOWN
                }
                // The SDK's error text becomes the message, and any code outside the three mapped
                // ones is reported as UNKNOWN.
                callback?.onScanResult?.invoke(PenScanResults(penScanError = errors, message = this.b()))
                sdk.unsubscribe(consumer)
            }
        }

        override fun accept(model: SdkModel?) {
            // A null model, or any action other than the two below, is only logged (or skipped)
            // and keeps the listener subscribed.
            model?.apply {
                Logger.log("Latest Novo Action: %s", this.b())

                if (model.b() == SdkModel.Action.REGISTERED_NOVO_PEN_UPDATED) {
                    val pen = model.c()
                    Logger.log("PAS: Pulling does from the SDK")
                    val penDose = pen.v0()

                    // isValid becomes true only when a dose exists and onScanResult is set. For
                    // example, a callback with onPenFound but no onScanResult gets onPenFound even
                    // for a pen that has a dose, and a pen with no dose always goes to onPenFound.
                    var isValid = false

                    penDose?.let {
                        callback?.onScanResult?.let {
                            // The dose unit is read after casting the pen's configuration to
                            // NovoPenConfigurationImpl, which throws ClassCastException for any
                            // other configuration type; the value is narrowed to Short.
                            it(PenScanResults(
                                success = true,
                                penScanError = PenScanErrors.NONE,
                                message = "",
                                doseUnit = (pen.novoPenConfiguration as NovoPenConfigurationImpl).e().toShort(),
                                penData = pen.toPenData(),
                                doses = arrayListOf(PenDose(pen, penDose))
                            ))
                            isValid = true
                        }
                    }

                    if (!isValid) {
                        callback?.onPenFound?.invoke(PenScanResults(pen = pen))
                    }

                    sdk.unsubscribe(this@NovoPenSdkImpl.consumer)
                }

                if (model.b() == SdkModel.Action.NOVO_PEN_DISCOVERED) {
                    val pen = model.a()
                    Logger.log("Unregistered Novo Pen found")
                    // Unlike the registered case, the SDK is reset before the pen is handed to
                    // onPenFound.
                    sdk.reset()
                    callback?.onPenFound?.invoke(PenScanResults(pen))
                    sdk.unsubscribe(this@NovoPenSdkImpl.consumer)
                }
            }
        }
    }

    /**
     * This block runs after sdkLazy and consumer are set, because Kotlin runs property
     * initializers and init blocks in declaration order. If it were placed above them, subscribe
     * would receive a null consumer.
     */
    init{
        // A tag is required only when a callback is given. Without a callback, a null tag passes
        // here, and scanMeta and scan then hand null to the SDK.
        if (callback != null && tag == null) {
            throw Exception("NFC Tag Required")
        } else {
            Logger.log("NovoPenSDK: Reloading SDK")
            // The subscription happens only after reload and a 200 ms sleep, which blocks
            // whichever thread constructs the object.
            sdk.reload()
            Thread.sleep(200)
            Logger.log("NovoPenSDK: Subscribing to consumer")
            sdk.subscribe(consumer)
        }
    }


    override suspend fun scanMeta(){
        coroutineScope {
            withContext(Dispatchers.IO) {
                Logger.log("PAS: Scanning pen metadata")
                // The tag is saved together with the current wall-clock time in milliseconds;
                // results arrive through consumer, not as the return value of this call.
                sdk.saveMeta(tag, System.currentTimeMillis())
            }
        }
    }

    override suspend fun scan(){
        coroutineScope {
            withContext(Dispatchers.IO) {
                Logger.log("PAS: Scanning pen doses")
                // When scanDoses returns null, NO_PENS is reported and the listener is removed
                // without writing to the tag.
                scanDoses(penAbstractionService)?.let {
                    sdk.saveDoses(tag, it, System.currentTimeMillis())
                }?:run{
                    callback?.onScanResult?.invoke(PenScanResults(penScanError = PenScanErrors.NO_PENS))
                    sdk.unsubscribe(consumer)
                }
            }
        }
    }

    /** Stops listening to the SDK and deletes the pens of the pen database; true unless the delete failed. */
    suspend fun wipePenData(): Boolean {
        sdk.unsubscribe(consumer)
        // The cast throws ClassCastException if the service's database is any other
        // implementation.
        return (penAbstractionService.database as PenDatabaseSqlLiteImpl).deleteAllDevices() >= 0
    }

    /**
     * Every read goes through sdkLazy, so the first access, in init, creates or fetches the shared
     * SDK.
     */
    private val sdk: NovoSdk
        get() = sdkLazy
}
