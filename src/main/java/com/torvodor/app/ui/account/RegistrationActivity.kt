package com.torvodor.app.ui.account

import androidx.appcompat.app.AppCompatActivity

/**
 * The account registration screen, which the web API's registration call takes as its context; the account issue
 * brings its content.
 */
class RegistrationActivity : AppCompatActivity()
