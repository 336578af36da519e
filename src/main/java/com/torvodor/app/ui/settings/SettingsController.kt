package com.torvodor.app.ui.settings

import unnamed.StoredSetting

/** A setting that goes back to its default while the setting that overrides it is off. */
class SettingsController(
    @JvmField val overrideSetting: StoredSetting<Boolean>,
    @JvmField val targetSetting: StoredSetting<Any?>,
    @JvmField val defaultValue: Any?
)
