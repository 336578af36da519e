package com.torvodor.app.ui.setup

import android.os.Bundle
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
import unnamed.DispatchingConsumer
import java.time.Clock

/** The setup screen where a new user gives a first and last name and a date of birth, before registering. */
class NameAndBirthDateActivity : BaseActivity() {
    lateinit var firstNameInput: EditText
    lateinit var lastNameInput: EditText
    @JvmField var dateOfBirth: LocalDate? = null
    @JvmField var clock: Clock = Clock.systemDefaultZone()
    @JvmField var ageRequirement = AgeRequirement()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firstNameInput = EditText(this)
        lastNameInput = EditText(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(firstNameInput)
            addView(lastNameInput)
            addView(android.widget.Button(context).apply {
                setText(com.jaldalin.app.gb.R.string.ok)
                setOnClickListener(unnamed.ClickHandler(15, this@NameAndBirthDateActivity))
            })
        })
    }

    /** Goes on to the registration, with whether the web service counts the date of birth as a minor's. */
    fun proceed() {
        lifecycleScope.launch {
            val minor = withContext(Dispatchers.IO) {
                App.component.networkServiceProvider.get().isMinorAccount(dateOfBirth.toString()).blockingGet(false)
            }
            DispatchingConsumer(1, this@NameAndBirthDateActivity).accept(minor)
        }
    }
}
