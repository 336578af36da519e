package com.torvodor.app.ui.setup

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import com.torvodor.app.ui.common.BaseActivity
import org.joda.time.LocalDate

/** The setup screen where a new user gives a first and last name and a date of birth, before registering. */
class NameAndBirthDateActivity : BaseActivity() {
    lateinit var firstNameInput: EditText
    lateinit var lastNameInput: EditText
    @JvmField var dateOfBirth: LocalDate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firstNameInput = EditText(this)
        lastNameInput = EditText(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(firstNameInput)
            addView(lastNameInput)
        })
    }
}
