package com.torvodor.app.ui.notes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import com.jaldalin.app.gb.R
import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose
import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose
import com.torvodor.app.core.App
import com.torvodor.app.database.NoteEntity
import com.torvodor.app.ui.common.BaseActivity
import org.joda.time.DateTime
import unnamed.AppDatabaseDao
import unnamed.CarbUnit
import unnamed.CodedResult
import unnamed.DispatchFunction
import unnamed.DispatchingConsumer
import unnamed.EnumAdapter
import unnamed.NoteType
import unnamed.ExerciseIntensity
import unnamed.FoodType
import unnamed.NoteInput
import unnamed.NotesEntryConsumer
import unnamed.NotesEntryFunction
import unnamed.NotesEntryMapper
import unnamed.ValueCheck
import java.util.regex.Pattern

/**
 * Adds a note (food, insulin, exercise, comment) at a time or to a glucose reading, or edits one. Done saves the
 * note; an edited note left empty is deleted. Either way the screen ends with the result code.
 */
class NotesEntryActivity : BaseActivity() {

    @JvmField var editedNote: NoteEntity? = null
    @JvmField var insulinHidden = false
    @JvmField var primarySectionShown = false
    @JvmField var secondarySectionShown = false
    @JvmField var errorDialog: AlertDialog? = null
    // Set where leaving an edited note keeps it (SwitchingCallback: cancel rather than delete)
    @JvmField var skipDelete = false
    // Whether the dose typed is in range (DispatchingConsumer); Done is enabled while it is
    @JvmField var notesValid = true

    lateinit var foodCheckBox: CheckBox
    lateinit var fastInsulinCheckBox: CheckBox
    lateinit var slowInsulinCheckBox: CheckBox
    lateinit var exerciseCheckBox: CheckBox
    lateinit var commentText: EditText
    // The dose input whose check shows its error (DispatchingConsumer)
    lateinit var notesInput: EditText
    // The food details (primary) and the exercise details (secondary), shown while their box is checked
    lateinit var primarySectionView: View
    lateinit var secondarySectionView: View

    private lateinit var database: AppDatabaseDao
    private lateinit var foodType: Spinner
    private lateinit var carbsText: EditText
    private lateinit var fastInsulinText: EditText
    private lateinit var slowInsulinText: EditText
    private lateinit var exerciseIntensity: Spinner
    private lateinit var exerciseMinutesText: EditText
    // The carbohydrate unit that a food note is saved in: the edited note's own, else the one set in the settings
    private lateinit var carbUnit: CarbUnit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notes_entry)
        database = App.from(this)!!.appDatabase
        foodCheckBox = view(R.id.notesFoodCheck)
        fastInsulinCheckBox = view(R.id.notesFastInsulinCheck)
        slowInsulinCheckBox = view(R.id.notesSlowInsulinCheck)
        exerciseCheckBox = view(R.id.notesExerciseCheck)
        commentText = view(R.id.notesComment)
        primarySectionView = view(R.id.notesFoodSection)
        secondarySectionView = view(R.id.notesExerciseSection)
        foodType = view(R.id.notesFoodType)
        carbsText = view(R.id.notesCarbs)
        carbUnit = intent.getParcelableExtra<NoteEntity>(EXTRA_NOTE)?.carbUnit ?: App.component.carbUnitSetting.get() as CarbUnit
        carbsText.setHint(if (carbUnit == CarbUnit.SERVINGS) R.string.carbsHintServings else R.string.carbsHint)
        fastInsulinText = view(R.id.notesFastInsulin)
        notesInput = fastInsulinText
        slowInsulinText = view(R.id.notesSlowInsulin)
        exerciseIntensity = view(R.id.notesExerciseIntensity)
        exerciseMinutesText = view(R.id.notesExerciseMinutes)

        foodType.adapter = labels(FoodType::class.java) { getString((it as FoodType).labelResId) }
        exerciseIntensity.adapter = labels(ExerciseIntensity::class.java) { getString((it as ExerciseIntensity).labelResId) }
        val doseRange = NotesEntryFunction(this, 0).applyValue(RangeLabel(R.string.insulinDoseRange, Range(0.0, 200.0))) as String
        fastInsulinText.hint = doseRange
        slowInsulinText.hint = doseRange
        // The dose typed is checked as it changes (an empty one passes): out of range, the input shows the error and Done is off
        notesInput.doAfterTextChanged { text ->
            val valid = DispatchFunction(0).apply(convert(NoteInput(text ?: "")) ?: -1.0, ValueCheck { it!! in 0.0..200.0 })
            DispatchingConsumer(0, this).accept(NotesEntryMapper(this, 1).apply(valid))
        }

        if (intent.action == Intent.ACTION_EDIT) {
            editedNote = intent.getParcelableExtra(EXTRA_NOTE)
            editedNote?.let(::show)
        }
        val sections = NotesEntryConsumer(this, 0) to NotesEntryConsumer(this, 1)
        sections.first.accept(foodCheckBox.isChecked)
        sections.second.accept(exerciseCheckBox.isChecked)
        foodCheckBox.setOnCheckedChangeListener { _, checked -> sections.first.accept(checked) }
        exerciseCheckBox.setOnCheckedChangeListener { _, checked -> sections.second.accept(checked) }

        view<Button>(R.id.notesDone).setOnClickListener { view ->
            @Suppress("UNCHECKED_CAST")
            finishWith(NotesEntryFunction(this, 1).applyValue(NotesEntryMapper(this, 0).apply(view)) as CodedResult<NoteEntity>)
        }
    }

    /** The note as the screen shows it now, at the time and with the reading it is for. */
    fun currentState(): NoteEntity {
        val glucose: CurrentGlucose<DateTime>? = intent.getParcelableExtra(EXTRA_CURRENT_GLUCOSE)
        val dateTime = intent.getSerializableExtra(EXTRA_DATE_TIME) as DateTime?
        val note = editedNote?.let(::linkedLike) ?: if (glucose != null) NoteEntity(glucose, dateTime ?: glucose.timestampUTC)
        else NoteEntity().apply { timestampUTC = dateTime!!.millis; timeZoneLocal = dateTime.zone.id }
        if (foodCheckBox.isChecked) {
            note.foodType = foodType.selectedItem as FoodType
            note.foodCarbs = number(carbsText)
            note.carbUnit = note.foodCarbs?.let { carbUnit }
        }
        if (!insulinHidden) {
            if (fastInsulinCheckBox.isChecked) note.fastInsulinDose = number(fastInsulinText)
            if (slowInsulinCheckBox.isChecked) note.slowInsulinDose = number(slowInsulinText)
        }
        if (exerciseCheckBox.isChecked) {
            note.exerciseIntensity = exerciseIntensity.selectedItem as ExerciseIntensity
            note.exerciseMinutes = number(exerciseMinutesText)?.toInt() ?: 0
        }
        note.comment = commentText.text.toString().ifEmpty { null }
        return note
    }

    fun updateSaveState() {
        view<Button>(R.id.notesDone).isEnabled = notesValid
    }

    fun refreshPrimarySection() {
        foodType.isEnabled = primarySectionShown
    }

    fun refreshSecondarySection() {
        exerciseIntensity.isEnabled = secondarySectionShown
    }

    // 101 saves the note (replacing the edited one), 100 deletes the edited note, 0 (RESULT_CANCELED) saves nothing
    private fun finishWith(result: CodedResult<NoteEntity>) {
        try {
            when (result.code) {
                101 -> if (editedNote != null) database.updateNote(editedNote, result.value) else database.insertNote(result.value)
                100 -> database.updateNote(editedNote, null)
            }
        } catch (e: Exception) {
            NotesEntryConsumer(this, 2).accept(e)
            return
        }
        setResult(result.code)
        finish()
    }

    private fun show(note: NoteEntity) {
        foodCheckBox.isChecked = note.hasFoodType()
        note.foodType?.let { foodType.setSelection(it.ordinal) }
        carbsText.setText(note.foodCarbs?.let(::format))
        fastInsulinCheckBox.isChecked = note.hasFastInsulinDose()
        fastInsulinText.setText(note.fastInsulinDose?.let(::format))
        slowInsulinCheckBox.isChecked = note.hasSlowInsulinDose()
        slowInsulinText.setText(note.slowInsulinDose?.let(::format))
        exerciseCheckBox.isChecked = note.hasExerciseIntensity()
        note.exerciseIntensity?.let { exerciseIntensity.setSelection(it.ordinal) }
        exerciseMinutesText.setText(if (note.hasExerciseIntensity()) note.exerciseMinutes.toString() else "")
        commentText.setText(note.comment)
    }

    // A new note at the time and with the reading links of the given one
    private fun linkedLike(note: NoteEntity) = NoteEntity().apply {
        timestampUTC = note.timestampUTC
        timeZoneLocal = note.timeZoneLocal
        realtimeGlucoseRecordId = note.realtimeGlucoseRecordId
        currentGlucoseRecordId = note.currentGlucoseRecordId
        currentGlucoseTimestampUTC = note.currentGlucoseTimestampUTC
        isAssociatedToScan = note.isAssociatedToScan
    }

    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    private fun number(text: EditText): Double? = text.text.toString().replace(',', '.').toDoubleOrNull()

    private fun format(value: Double) = if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

    private fun labels(type: Class<out Enum<*>>, label: (Enum<*>) -> String) = object : EnumAdapter(this, type) {
        override fun getLabel(value: Enum<*>) = label(value)
    }

    /** A hint that names the range an input accepts. */
    class RangeLabel(@JvmField val formatRes: Int, @JvmField val range: Range)

    class Range(@JvmField val low: Double, @JvmField val high: Double)

    /** A note item's input: the item it holds ([value], by name) and the pattern that an entry typed must match. */
    class InputField(@JvmField val value: String, @JvmField val pattern: String) {
        companion object {
            @JvmStatic
            fun forItem(item: NoteType) = InputField(item.name, if (item == NoteType.COMMENT) ".*" else NUMBER_PATTERN.pattern())
        }
    }

    /** A carbohydrate unit as the screen's options hold it: by its code. */
    class OptionEntry(@JvmField val value: Int) {
        companion object {
            @JvmStatic
            fun forOption(unit: CarbUnit) = OptionEntry(unit.code)
        }
    }

    companion object {
        /** A number with at most one decimal, as the dose inputs accept. */
        @JvmField
        val NUMBER_PATTERN: Pattern = Pattern.compile("\\d{0,3}([.,]\\d?)?")

        /** The number typed into [input] (a comma or a point before its decimal), or null when it holds none. */
        fun convert(input: NoteInput): Double? = input.text.toString().replace(',', '.').toDoubleOrNull()

        const val EXTRA_NOTE = "com.jaldalin.app.gb.extras.NOTE"
        const val EXTRA_CURRENT_GLUCOSE = "com.jaldalin.app.gb.extras.CURRENT_GLUCOSE"
        const val EXTRA_DATE_TIME = "com.jaldalin.app.gb.extras.DATE_TIME"

        /** Edits [note], the note of a current glucose reading taken at [dateTime]. */
        @JvmStatic
        fun currentGlucoseIntent(context: Context?, note: NoteEntity, glucose: CurrentGlucose<DateTime>, dateTime: DateTime?): Intent? =
            context?.let {
                Intent(it, NotesEntryActivity::class.java).setAction(Intent.ACTION_EDIT).putExtra(EXTRA_NOTE, note)
                    .putExtra(EXTRA_CURRENT_GLUCOSE, glucose).putExtra(EXTRA_DATE_TIME, dateTime)
            }

        /** A new note at [dateTime]. */
        @JvmStatic
        fun newNoteIntent(context: Context?, dateTime: DateTime): Intent? =
            context?.let { Intent(it, NotesEntryActivity::class.java).setAction(Intent.ACTION_INSERT).putExtra(EXTRA_DATE_TIME, dateTime) }

        /** A new note at the time of [glucose], where its note is looked for. */
        @JvmStatic
        fun glucoseIntent(context: Context?, glucose: SensorGlucose<DateTime>?): Intent? =
            glucose?.let { newNoteIntent(context, it.timestampUTC) }

        /** Edits [note], the note at the time of [glucose]. */
        @JvmStatic
        fun realtimeNoteIntent(context: Context?, note: NoteEntity, glucose: SensorGlucose<DateTime>?): Intent? =
            context?.let { Intent(it, NotesEntryActivity::class.java).setAction(Intent.ACTION_EDIT).putExtra(EXTRA_NOTE, note) }
    }
}
