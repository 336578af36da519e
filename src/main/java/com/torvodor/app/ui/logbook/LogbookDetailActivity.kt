package com.torvodor.app.ui.logbook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.database.NoteEntity
import com.torvodor.app.ui.common.BaseActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import unnamed.AppDatabaseDao
import unnamed.CarbUnit
import unnamed.DoseFormatter
import unnamed.GlucoseSelectedCoroutine

/**
 * The logbook's detail screen: shows the note of the glucose reading the user selects, over the logbook's list.
 */
class LogbookDetailActivity : BaseActivity() {

    lateinit var mAppDatabase: AppDatabaseDao
    private lateinit var noteText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logbook_detail)
        mAppDatabase = App.from(this)!!.appDatabase
        noteText = view(R.id.logbookNote)
        currentTab = intent.getIntExtra(EXTRA_TAB, currentTab)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.logbookList, LogbookListFragment()).commit()
        }
    }

    /** Looks up the note of the reading taken at [scanTime], off the main thread, and shows it. */
    fun onGlucoseSelected(scanTime: DateTime) {
        val time = Ref.ObjectRef<DateTime>().apply { element = scanTime }
        lifecycleScope.launch(Dispatchers.IO) { GlucoseSelectedCoroutine(this@LogbookDetailActivity, time).invokeSuspend() }
    }

    /** Shows what [note] holds, or nothing. */
    fun displayNote(note: NoteEntity?) {
        noteText.text = note?.let { noteText(this, it) } ?: ""
    }

    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    companion object {
        private const val EXTRA_TAB = "com.jaldalin.app.gb.extras.TAB"

        /** What [n] holds, a line each: food (in its own carbohydrate unit), insulin, a pen's dose, exercise, comment. */
        @JvmStatic
        fun noteText(context: Context, n: NoteEntity): String = with(context) {
            listOfNotNull(
                n.foodType?.let {
                    getString(if (n.carbUnit == CarbUnit.SERVINGS) R.string.logbookFoodServings else R.string.logbookFood,
                        getString(it.labelResId), n.foodCarbs ?: 0.0)
                },
                n.fastInsulinDose?.let { getString(R.string.logbookFastInsulin, it) },
                n.slowInsulinDose?.let { getString(R.string.logbookSlowInsulin, it) },
                n.penDoseEntity?.let { getString(R.string.logbookPenDose, DoseFormatter().format(it.doseValue())) },
                n.exerciseIntensity?.let { getString(R.string.logbookExercise, getString(it.labelResId), n.exerciseMinutes) },
                n.comment
            ).joinToString("\n")
        }

        /** The note shown last. */
        @JvmStatic var selectedNote: NoteEntity? = null

        /** The tab the screen shows. */
        @JvmStatic var currentTab = 0

        @JvmStatic
        fun createIntent(context: Context, tab: Int): Intent = Intent(context, LogbookDetailActivity::class.java).putExtra(EXTRA_TAB, tab)
    }
}
