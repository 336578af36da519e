@file:JvmName("AppUtils")

package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.nfc.NfcAdapter
import android.nfc.tech.NfcV
import android.os.Build
import android.os.StatFs
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.torvodor.app.core.App
import com.torvodor.app.core.alarms.GlucoseAlarmController
import com.torvodor.app.jobs.SignOutUploadJob
import com.torvodor.app.services.AlarmBLEService
import com.torvodor.app.services.SensorAlarmService
import com.torvodor.app.ui.apptour.AppTourActivity
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Anchored to exactly three dot-separated digit runs, one group each, so "2.11.1" matches and
 * "2.11.1.10973" does not.
 */
@JvmField
val VERSION_PATTERN: Pattern = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)$")

@Throws(IOException::class)
fun clearDirectory(dir: File) {
    // Deletes every file/directory returned by the walker, then recreates the directory
    val directory = dir.absolutePath
    val walker = DirectoryWalker(dir)

    // Attempt to delete all files in dir
    var success = true
    for (f in walker) {
        // A file that is already gone counts as deleted. A failure only clears the flag and never
        // stops the loop.
        val deleted = f.delete() || !f.exists()
        if (!deleted && success) success = false
    }

    // Did we succeed in deleting everything?
    Logger3.info("Directory deleted? $success; Path: $directory")

    // Recreate the directory
    val result = dir.mkdirs()
    // mkdirs() also returns false when the directory still exists, so a directory left in place by
    // the walk ends here in an exception.
    if (!result) {
        throw IOException("Unable to create directory: ${dir.path}")
    }
}

/**
 * Truncates toward zero: 10dp at density 1.33 gives 13.3, returned as 13.
 */
fun dpToPx(context: Context?, dp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp,
        context?.resources?.displayMetrics
    ).toInt()
}

/**
 * Breadth-first, one level at a time, starting with the file itself. A level is scanned first for
 * index.html (case-insensitive), then for any .html, before descending. Within a level the first
 * match in listFiles() order wins.
 */
fun findIndexHtml(file: File): String {
    try {
        var filesToCheck: MutableList<File> = ArrayList()
        filesToCheck.add(file)
        while (filesToCheck.isNotEmpty()) {
            // Only search for index.html
            for (f in filesToCheck) {
                val fileName = f.name.lowercase(Locale.getDefault())

                if (fileName == "index.html") {
                    Logger3.debug("Returning %s", f.path)
                    return f.path
                }
            }

            // Otherwise accept any .html file and descend one level deeper
            val newFilesToCheck: MutableList<File> = ArrayList()
            for (f in filesToCheck) {
                val fileName = f.name.lowercase(Locale.getDefault())

                if (fileName.endsWith(".html")) {
                    Logger3.debug("Returning %s", f.path)
                    return f.path
                } else if (f.isDirectory) {
                    val children = f.listFiles()
                    if (children != null) {
                        newFilesToCheck.addAll(children.asList())
                    }
                }
            }
            // An empty next level ends the loop. This, like any exception caught below, ends in
            // the RuntimeException.
            filesToCheck = newFilesToCheck
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    throw RuntimeException("No html files found in $file")
}

@SuppressLint("PrivateApi")
fun getCurrentActivity(): Activity? {
    // Reads the first non-paused activity record from ActivityThread via reflection
    try {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null)
        val activitiesField = activityThreadClass.getDeclaredField("mActivities")
        activitiesField.isAccessible = true
        val activities = activitiesField.get(activityThread) as Map<*, *>
        // Map iteration order decides which activity is returned when several are not paused.
        for (activityRecord in activities.values) {
            // A null record throws NullPointerException here, which none of the catch blocks below
            // handle.
            val activityRecordClass = activityRecord!!.javaClass
            val pausedField = activityRecordClass.getDeclaredField("paused")
            pausedField.isAccessible = true
            if (!pausedField.getBoolean(activityRecord)) {
                val activityField = activityRecordClass.getDeclaredField("activity")
                activityField.isAccessible = true
                return activityField[activityRecord] as Activity
            }
        }
    } catch (e: ClassNotFoundException) {
        e.printStackTrace()
    } catch (e: NoSuchMethodException) {
        e.printStackTrace()
    } catch (e: InvocationTargetException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    }
    return null
}

fun getAppName(): String {
    val name = App.config.getString(52)
    // The fixed name is used when the string entry is empty.
    return if (name.isEmpty()) "JaldaLinLink" else name
}

/**
 * The product stays in Long: 4096-byte blocks times 1,000,000 free blocks gives 4,096,000,000,
 * beyond Int range.
 */
fun getAvailableStorageBytes(context: Context): Long {
    // Returns: bytes left on the disk

    // Get the disk stats
    val stats = StatFs(context.filesDir.absolutePath)
    val size = stats.blockSizeLong
    val available = stats.availableBlocksLong

    // Returns the number of bytes available for our app to write
    return size * available
}

fun getUserAgent(context: Context?): String {
    val platformVersion = Build.VERSION.RELEASE
    // A null context always gives "FSLL". Example result: "Android/13/FSLL/2.11.1.10973".
    val packageId = if (context != null && isLibre2Package(context)) "FSL2" else "FSLL"

    val appVersion = "2.11.1.10973"
    return "Android/$platformVersion/$packageId/$appVersion"
}

fun getStringOrNull(context: Context?, id: Int): String? {
    // Resource id 0 is never a valid Android resource, so it is treated as "no string".
    return if (id == 0 || context == null) null else context.getString(id)
}

fun getStringPair(titleId: Int, descriptionId: Int, context: Context?): StringPair {
    return StringPair(
        getStringOrNull(context, titleId),
        getStringOrNull(context, descriptionId)
    )
}

fun formatTitleWithNewline(id: Int, context: Context?): String {
    // Note: if the translation doesn't contain new line,
    // the idea is to add the second line break
    // before the line starting with '('
    val origin = getStringOrNull(context, id)
    return if (origin == null) {
        "String not found for id: $id"
    } else if (origin.contains("\n")) {
        origin
    } else {
        // Overwrites the character just before '(' with a newline: "Title (mg/dL)" becomes
        // "Title\n(mg/dL)". When '(' is missing or first, the title stays on one line.
        val secondLineStartIndex = origin.indexOf("(") - 1
        if (secondLineStartIndex < 0) origin
        else origin.replaceRange(secondLineStartIndex, secondLineStartIndex + 1, "\n")
    }
}

fun isLibre2Package(context: Context): Boolean {
    val name = context.packageName
    // A case-sensitive substring match anywhere in the package name.
    val isLibre2 = name.contains("libre2")
    Logger3.verbose("Package Name: $name; is Libre2: $isLibre2")
    return isLibre2
}

fun isValidBuildIntent(intent: Intent): Boolean {
    val originBuild = intent.getStringExtra("intent-build-identifier")
    if (originBuild == null) {
        Logger3.warn("Intent without origin build, discarding")
        return false
    }
    // Only an exact match is accepted. The full "2.11.1.10973" used in the user agent would be
    // rejected.
    if (originBuild != "2.11.1") {
        Logger3.warn("Build identifier mismatch $originBuild != 2.11.1, discarding")
        return false
    }
    val mAction = intent.action
    Logger3.verbose("This intent was created by $originBuild action [${mAction ?: "-"}]")
    return true
}

fun isRtl(): Boolean {
    // Reads the system-wide configuration's first locale, not the app's own resources.
    val direction = Resources.getSystem().configuration.locales[0]
    val layoutDirection = TextUtils.getLayoutDirectionFromLocale(direction)
    if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
        return true
    }
    return false
}

fun logOut(activity: Activity, onComplete: ValueProvider3<Unit>?): Intent {
    Logger3.debug("Calling logOut(); about to schedule job")

    // Clear the session
    App.session.clear()
    // Saved right after the session is cleared, so the stored session is the cleared one.
    SharedPreferencesHelper.saveSession(activity, SharedPreferencesHelper.getPreferences(activity, true))

    // reset the login
    SharedPreferencesHelper.setAccountType(activity, "accountless")

    // Schedule the sign-out upload job
    SignOutUploadJob.schedule(activity, false)

    // Runs before the intent is built. Starting the returned intent is left to the caller.
    onComplete?.provide()

    // Intent for the app tour screen
    Logger3.debug("About to navigate")
    return AppTourActivity.createIntent(activity, App.sharedPreferences.getBoolean("report_newyu_auth", false))
}


fun hasExternalNfcVHandler(context: Context): Boolean {
    //Get the package manager
    val packageManager = context.packageManager
    //Our application info
    val info = context.applicationInfo
    //Common listener intent
    val tech = Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
    // The ResolveInfoFlags overload exists only from API 33, so older releases use the int-flag
    // form.
    val filtered: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= 33) {
        context.packageManager.queryIntentActivities(
            tech,
            PackageManager.ResolveInfoFlags.of((PackageManager.GET_META_DATA or PackageManager.GET_RESOLVED_FILTER).toLong())
        )
    } else {
        context.packageManager.queryIntentActivities(
            tech,
            PackageManager.GET_META_DATA or PackageManager.GET_RESOLVED_FILTER
        )
    }

    //Walk through all handlers
    for (resolveInfo in filtered) {
        val next = resolveInfo.activityInfo
        //Skip our own
        if (info.sourceDir == next.applicationInfo.sourceDir) {
            continue
        }
        //This one has the meta data
        val metaData = next.metaData ?: continue
        //Get the XML resource ID
        val techIds = metaData.getInt(NfcAdapter.ACTION_TECH_DISCOVERED, 0)
        if (techIds == 0) {
            continue
        }

        //Read the handler for this
        try {
            val resources = packageManager.getResourcesForApplication(next.applicationInfo)
            val xml = resources.getXml(techIds)
            var allowed = false
            var inFilter = false

            //Iterate the XML file
            var event = xml.eventType
            var hasTech = false
            var hasNfcV = false
            var hasUnexpectedTech = false

            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // Each tech-list starts fresh, so one list's entries never satisfy another.
                    if ("tech-list" == xml.name) {
                        hasTech = true
                        inFilter = false
                        hasNfcV = false
                        hasUnexpectedTech = false
                    } else if (hasTech && "tech" == xml.name) {
                        inFilter = true
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("tech-list" == xml.name) {
                        //A tech-list with NfcV as its only tech
                        if (hasNfcV && !hasUnexpectedTech) {
                            // Succeeds on the first tech-list whose only tech entries are NfcV. A
                            // list that mixes in any other tech never qualifies.
                            allowed = true
                            break
                        }
                        hasTech = false
                    } else if (hasTech && "tech" == xml.name) {
                        inFilter = false
                    }
                } else if (hasTech && inFilter && event == XmlPullParser.TEXT) {
                    val clazz = xml.text
                    if (NfcV::class.java.canonicalName == clazz) {
                        hasNfcV = true
                    } else {
                        hasUnexpectedTech = true
                    }
                }
                event = xml.next()
            }

            if (allowed) {
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A failure for one handler is logged and the next handler is still checked.
            e.printStackTrace()
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    //Nothing found
    return false
}

suspend fun resetTheApplication(
    context: Context,
    alarmController: GlucoseAlarmController,
    bleManager: BleManager
) {
    // Clears every single setting and keeps the app in a blank state.
    Logger3.info("[Application] Resetting entire application")

    // Clear all the preferences
    SharedPreferencesHelper.getPreferences(context, false)?.edit()?.clear()?.apply()
    // Both preference stores are cleared. apply() writes asynchronously.
    SharedPreferencesHelper.getPreferences(context, true)?.edit()?.clear()?.apply()

    // Reset some of the session data
    App.cachedSensor = null
    App.sensorSession.setEnabled(false)

    // Reset any bluetooth connection
    bleManager.resetGatt()

    // Reset the active device serial number
    synchronized(bleManager) {
        Logger3.debug("Reseting the active device serial number")
        // Written under the manager's own monitor, so other code that locks the manager sees a
        // consistent serial.
        bleManager.activeDeviceSerial = null
    }

    // Stop any services
    val realContext = App.getAppContext(context)
    realContext.stopService(Intent(realContext, AlarmBLEService::class.java))

    // Set the alarms enabled to false
    SharedPreferencesHelper.setAlarmsEnabled(context, false)
    SharedPreferencesHelper.setSyncEnabled(context, false)
    // Defaults are set up after alarms and sync are turned off.
    DataManager.setupDefaultAlarms(context, alarmController)
    DataManager.clearPenData(context)

    // Cancel all notifications
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Runs before cancelAll() so it acts on the notifications that are still posted.
    NotificationHelper.prepareForReset(notificationManager)
    notificationManager.cancelAll()

    // Cancel any jobs
    SensorAlarmService.getSensorAlarmIntent(context).cancel()
    SensorAlarmService.getTerminationAlarmIntent(context).cancel()

    // Then we're done
    Logger3.info("[Application] Reset entire application complete")
}

fun scheduleAlarm(
    context: Context?,
    tag: String?,
    pendingIntent: PendingIntent,
    time: Long
) {
    var alarmType: String? = null

    context?.let {
        val alarmManager = it.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // From Android 12, exact alarms need the user-granted permission. Without it, a one-minute
        // window starting at the time is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                try {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        time,
                        pendingIntent
                    )
                    alarmType = "exact alarm"
                } catch (e: SecurityException) {
                    // Window is 1 minute
                    alarmManager.setWindow(
                        AlarmManager.RTC_WAKEUP,
                        time,
                        (1000 * 60).toLong(),
                        pendingIntent
                    )
                    alarmType = "windowed alarm fallback"
                }

            } else {
                // Window is 1 minute
                alarmManager.setWindow(
                    AlarmManager.RTC_WAKEUP,
                    time,
                    (1000 * 60).toLong(),
                    pendingIntent
                )
                alarmType = "windowed alarm"
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
            alarmType = "exact alarm!"
        }
    }

    // A null context schedules nothing. Only the log line is written.
    val actualType = alarmType ?: "No context"

    val date = Date(time)
    val sdf = SimpleDateFormat("dd/MM/Y HH:mm:ss.SSS")
    val dateString = sdf.format(date)
    Logger3.verbose("$tag requesting alarm [$actualType] for : $dateString")
}

// True when the first character of the string is '3'; false for null.
fun String?.startsWithThree(): Boolean {
    // An empty string, like null, gives false.
    return this?.firstOrNull().toString() == "3"
}

fun hasDeviceSerial(): Boolean {
    // True when string entry 44 is non-empty.
    return App.config.getString(44).isNotEmpty()
}

/** The scope of a screen's coroutines, cancelled when the screen is destroyed. */
fun lifecycleScope(owner: androidx.lifecycle.LifecycleOwner): kotlinx.coroutines.CoroutineScope = owner.lifecycleScope

/** Whether [email] has the form of an e-mail address. */
fun isValidEmail(email: CharSequence): Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()

/** Keeps the time up to which the scan to backfill sheet offers a scan (0 where it offers none). */
fun setScanToBackfillTime(time: Long, context: Context?) {
    SharedPreferencesHelper.getEditor(context, false)?.putLong("scan_to_backfill_time", time)?.apply()
}

/** Keeps whether the scan to backfill sheet is to show. */
fun setScanToBackfillShouldDisplay(context: Context?, display: Boolean) {
    SharedPreferencesHelper.getEditor(context, false)?.putBoolean("scan_to_backfill_should_display", display)?.apply()
}
