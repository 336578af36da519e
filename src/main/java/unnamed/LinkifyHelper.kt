/*
 * Turns placeholders in a TextView's text into clickable links. Each listener, in order, is paired
 * with the next placeholder: its name is looked up as a string resource, the placeholder is
 * replaced by that text, and a ClickableSpan over the text calls the listener and tints it with
 * the accent color.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.jaldalin.app.gb.R
import java.util.regex.Pattern

object LinkifyHelper {

    fun linkify (u: TextView, context: Context, vararg v: View.OnClickListener) {
        var string = u.text.toString()
        val links = ArrayList<Pair<String, View.OnClickListener>>()
        val pattern = Pattern.compile("[^A-Za-z]")

        for (p: View.OnClickListener in v) {
            // Because string is updated after each replacement, each pass finds the next remaining
            // placeholder, and substringAfter returns the whole string if none is left. Example:
            // "Read FSLL.placeholder.terms now" gives m = "terms now", which becomes "terms" after
            // the cut at the space.
            var m = string.substringAfter("FSLL.placeholder.", string)
            m = m.substringBefore(" ")
            // Every character that is not a letter is removed, so the resource name holds letters
            // only.
            val match = pattern.matcher(m).replaceAll("")
            var url: String = ""

            // getIdentifier returns 0 for an unknown name and getString then throws
            // NotFoundException, so url stays empty.
            try {
                url = context.getString (
                    context.resources.getIdentifier(match, "string", context.packageName)
                )
            } catch (nr: Resources.NotFoundException) {
                Logger3.error ("String id does not exists " + "${nr.message}")
            }

            if ( url != null) {
                links.add(Pair(url, p))
                string = string.replace("FSLL.placeholder.$match", url)
            }
        }



        val spannable = SpannableString(string)

        for (q in links) {
            val url: String = q.first
            val v: View.OnClickListener = q.second
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    val s = (view as TextView).text
                    Selection.setSelection(s as Spannable, 0)
                    view.invalidate()
                    v.onClick(view)
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.color = u.resources.getColor(R.color.theme_primary_text_accent, null)
                }
            }
            // The span covers the first place the link text appears in the final string.
            val startIndexOfLink = string.indexOf(url)
            spannable.setSpan(
                clickableSpan,
                startIndexOfLink,
                startIndexOfLink + url.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            u.movementMethod = LinkMovementMethod.getInstance()
            u.setText(spannable, TextView.BufferType.SPANNABLE)
        }
    }

}
