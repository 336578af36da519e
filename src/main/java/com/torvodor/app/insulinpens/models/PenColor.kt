package com.torvodor.app.insulinpens.models

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.jaldalin.app.gb.R
import java.io.Serializable

/** A pen's colour: the string of its name, the name it is known by, and the shade of its picture. */
data class PenColor(val nameRes: Int, val colorName: String, val shade: Int) : Pen, Serializable {

    companion object {
        val BLUE = PenColor(R.string.novo_insulinPenSelection_color_blue, "blue", 0xFF1E5AA8.toInt())
        val RED = PenColor(R.string.novo_insulinPenSelection_color_red, "red", 0xFFC62828.toInt())
        val SILVER = PenColor(R.string.novo_insulinPenSelection_color_silver, "silver", 0xFF9E9E9E.toInt())
        private const val TEAL = 0xFF00897B.toInt()

        /** The picture of the pen named [penName] in the colour named [colorName]: a blue echo-plus pen is teal. */
        fun getDrawable(context: Context, colorName: String, penName: String?): Drawable? {
            val color = listOf(BLUE, RED, SILVER).firstOrNull { it.colorName == colorName } ?: return null
            val echoPlus = penName == context.getString(R.string.novo_insulinPenSelection_novoPenEchoPlus)
            val density = context.resources.displayMetrics.density
            return GradientDrawable().apply {
                setColor(if (color == BLUE && echoPlus) TEAL else color.shade)
                cornerRadius = 6 * density
                setSize((16 * density).toInt(), (96 * density).toInt())
            }
        }
    }
}
