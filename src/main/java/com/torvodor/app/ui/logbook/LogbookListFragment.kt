package com.torvodor.app.ui.logbook

import android.app.AlertDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.database.NoteEntity
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import unnamed.Analytics
import unnamed.ClickHandler
import unnamed.DoseFormatter
import unnamed.LogbookDialogCoroutine
import unnamed.UiHelpers
import unnamed.ValueRef

/**
 * The logbook's list: the notes of the app database, latest first, a row each; a pen dose's note with errors opens
 * the dialog of its errors. Its add button asks for the time of a new note, which then opens.
 */
class LogbookListFragment : Fragment() {
    /** The dialog over the list: a dose's errors. */
    var dialog: AlertDialog? = null

    val hostActivity: FragmentActivity?
        get() = activity

    lateinit var list: ListView
    lateinit var addNoteButton: Button

    @JvmField val analytics = Analytics()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = ListView(inflater.context)
        addNoteButton = Button(inflater.context).apply {
            setText(R.string.addNote)
            setOnClickListener(ClickHandler(12, this@LogbookListFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val notes = withContext(Dispatchers.IO) {
                App.from(list.context)!!.appDatabase.findAllNotes().sortedByDescending { it.timestampUTC }
            }
            list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1,
                notes.map { UiHelpers.formatDateTime(Date(it.timestampUTC), list.context) + "\n" +
                    LogbookDetailActivity.noteText(list.context, it) })
            list.setOnItemClickListener { _, _, position, _ -> showDoseErrors(notes[position]) }
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(addNoteButton)
            addView(list)
        }
    }

    private fun showDoseErrors(note: NoteEntity) {
        val dose = note.penDoseEntity?.takeIf { it.penDoseErrors.isNotEmpty() } ?: return
        val formatter = DoseFormatter()
        lifecycleScope.launch {
            LogbookDialogCoroutine(dose, this@LogbookListFragment, dose.penDoseErrors, Locale.getDefault().toLanguageTag(),
                ValueRef(formatter.format(dose.doseValue())), getString(R.string.logbookDoseErrors), formatter)(this)
            dialog?.show()
        }
    }

    /** Today at [hourOfDay]:[minute], the time a note added from the list is for. */
    fun dateTimeAt(hourOfDay: Int, minute: Int): DateTime = DateTime.now().withTime(hourOfDay, minute, 0, 0)

    /** Asks for the time of a new note (now, to start with); [listener] opens the note for the time set. */
    fun requestAddNote(listener: TimePickerDialog.OnTimeSetListener) {
        val now = DateTime.now()
        TimePickerDialog.newInstance(listener, now.hourOfDay, now.minuteOfHour, DateFormat.is24HourFormat(context))
            .show(parentFragmentManager, "addNoteTime")
    }

    companion object
}
