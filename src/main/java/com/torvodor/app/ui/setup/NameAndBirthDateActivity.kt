/*
 * Builds the new user's name fields and a date picker in code, and keeps the picked date in
 * dateOfBirth. proceed asks the network service whether that date belongs to a minor and passes
 * the answer to a DispatchingConsumer. The OK button's listener is a ClickHandler built with this
 * activity. When a result with request code 1 comes back OK, this screen also reports OK and
 * finishes, which lets SetupWizardActivity go on to its next step.
 */
package com.torvodor.app.ui.setup

import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.torvodor.app.core.App
import com.torvodor.app.ui.common.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import unnamed.AgeRequirement
import unnamed.DialogUtils
import unnamed.DispatchingConsumer
import java.time.Clock

/** The setup screen where a new user gives a first and last name and a date of birth, before registering. */
class NameAndBirthDateActivity : BaseActivity() {
    lateinit var firstNameInput: EditText
    lateinit var lastNameInput: EditText
    lateinit var dateOfBirthInput: DatePicker
    /**
     * Starts as today and changes with every pick; proceed reads it with !!, so it relies on
     * onCreate having set it.
     */
    @JvmField var dateOfBirth: LocalDate? = null
    @JvmField var clock: Clock = Clock.systemDefaultZone()
    @JvmField var ageRequirement = AgeRequirement()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firstNameInput = EditText(this)
        lastNameInput = EditText(this)
        val today = LocalDate.now()
        dateOfBirth = today
        dateOfBirthInput = DatePicker(this).apply {
            // Dates after now cannot be picked.
            maxDate = System.currentTimeMillis()
            // DatePicker months run from 0 to 11 and Joda's from 1 to 12, hence the -1 here and
            // the +1 in the listener: March is 2 in the picker and 3 in dateOfBirth.
            init(today.year, today.monthOfYear - 1, today.dayOfMonth) { _, year, month, day ->
                dateOfBirth = LocalDate(year, month + 1, day)
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(firstNameInput)
            addView(lastNameInput)
            addView(dateOfBirthInput)
            addView(android.widget.Button(context).apply {
                setText(com.jaldalin.app.gb.R.string.ok)
                setOnClickListener(unnamed.ClickHandler(15, this@NameAndBirthDateActivity))
            })
        })
    }

    /**
     * Goes on to the registration, with whether the web service counts the date of birth (yyyyMMdd) as a minor's; a
     * failure shows its error.
     */
    fun proceed() {
        lifecycleScope.launch {
            val minor = try {
                withContext(Dispatchers.IO) {
                    // The date is sent as yyyyMMdd, so 15 March 2010 becomes 20100315.
                    // blockingGet(false) gives false if the call completes with no value, and the
                    // wait runs on IO, off the main thread.
                    App.component.networkServiceProvider.get().isMinorAccount(dateOfBirth!!.toString("yyyyMMdd")).blockingGet(false)
                }
            } catch (e: Exception) {
                // Any failure of the check shows an error dialog and ends here, so nothing reaches
                // the consumer.
                DialogUtils.showError(this@NameAndBirthDateActivity, e, DialogUtils.DISMISS_LISTENER)
                return@launch
            }
            DispatchingConsumer(1, this@NameAndBirthDateActivity).accept(minor)
        }
    }

    /** An account registered ends this screen, with the registration's result. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
