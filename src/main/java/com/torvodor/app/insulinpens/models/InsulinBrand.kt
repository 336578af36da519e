package com.torvodor.app.insulinpens.models

import java.io.Serializable

/** An insulin brand the user can pick for a pen: its stored name, the name shown, and its insulin type. */
data class InsulinBrand(val name: String, val displayName: String, val insulinType: String) : Serializable
