package unnamed

import android.content.Context
import com.jaldalin.app.gb.R
import com.torvodor.app.insulinpens.models.PenColor
import com.torvodor.app.insulinpens.models.PenInfo

/** The string of the name of the pen model stored as [model] (a local model name), or the blank string. */
fun penNameResource(context: Context, model: String?): Int = PenInfo.PenType.of(context, model)?.nameRes ?: R.string.blank

/** The name under which a pen stores its colour: the resource name of the colour's string. */
fun getColorName(context: Context, nameRes: Int): String = context.resources.getResourceEntryName(nameRes)

/** The colour that a pen stores as [stored] (its name's resource name), or null. */
fun storedPenColor(context: Context, stored: String?): PenColor? =
    listOf(PenColor.BLUE, PenColor.RED, PenColor.SILVER).firstOrNull { getColorName(context, it.nameRes) == stored }

/** A code's text in the app's error messages. */
fun toErrorCode(code: Int) = code.toString()
