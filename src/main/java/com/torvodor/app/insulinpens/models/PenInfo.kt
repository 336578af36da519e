package com.torvodor.app.insulinpens.models

import android.content.Context
import android.graphics.drawable.Drawable
import com.jaldalin.app.gb.R
import java.io.Serializable

/**
 * A pen model that the app supports: its shown name, the resource name of that name (which a pen stores as its
 * local model name), and the colour chosen for the pen being set up.
 */
data class PenInfo(val name: String, val modelName: String, var penColor: PenColor? = null) : Pen, Serializable {

    /** The pen's picture in its chosen colour, or in its model's first colour. */
    fun getImage(context: Context?): Drawable? = context?.let {
        PenColor.getDrawable(it, (penColor ?: PenType.of(it, modelName)?.colors?.first())?.colorName ?: "", name)
    }

    enum class PenType(val nameRes: Int, val colors: List<PenColor>) {
        PEN_6(R.string.novo_insulinPenSelection_novoPen6, listOf(PenColor.BLUE, PenColor.SILVER)),
        ECHO_PLUS(R.string.novo_insulinPenSelection_novoPenEchoPlus, listOf(PenColor.BLUE, PenColor.RED));

        fun createInfo(context: Context) = PenInfo(context.getString(nameRes), context.resources.getResourceEntryName(nameRes))

        companion object {
            /** The type whose name's resource name is [modelName]. */
            fun of(context: Context, modelName: String?) =
                values().firstOrNull { context.resources.getResourceEntryName(it.nameRes) == modelName }
        }
    }
}
