package unnamed

import java.util.Locale

/** The language of the device, for the paths of localized web pages. */
object LocaleUtils {
    fun languageTag(): String = Locale.getDefault().toLanguageTag()
}
