/*
 * Shows enum items in a spinner-style list, with the part of each label before its first dash in
 * bold. Both bind paths end in bindItem, which lets the superclass bind first and then replaces
 * the text view's content with the styled label.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import java.util.Arrays

open class EnumSpinnerAdapter<T : Enum<T>>(context: Context) : EnumLabelProvider<T>(context, Arrays.asList(*PenDoseMode.values()) as List<T?>?) {
    final override fun bindView(position: Int, view: View?, item: Any?) {
        bindItem(item as T, position, view)
    }

    final override fun bindItem(item: T, position: Int, view: View?) {
        super.bindItem(item, position, view)
        val builder = SpannableStringBuilder(getLabel(item))
        // Each dash kind gets its own span starting at 0, so when several kinds are present the
        // bold run ends at the furthest first dash. For example, "A-B–C" bolds "A-B".
        val string: String = builder.toString()
        // Bold the text in front of a hyphen, en dash or em dash
        if (string.indexOf('-', 0, true) > -1) {
            builder.setSpan(StyleSpan(1), 0, string.indexOf('-', 0, true), 33)
        }
        if (string.indexOf('–', 0, true) > -1) {
            builder.setSpan(StyleSpan(1), 0, string.indexOf('–', 0, true), 33)
        }
        if (string.indexOf('—', 0, true) > -1) {
            builder.setSpan(StyleSpan(1), 0, string.indexOf('—', 0, true), 33)
        }
        textView.setText(builder)
    }
}
