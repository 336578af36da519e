package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/** A spinner's adapter over enum constants: each row is a text view that shows its constant's label. */
abstract class EnumLabelProvider<T : Enum<T>>(context: Context, items: List<T?>?) :
    ArrayAdapter<T?>(context, android.R.layout.simple_spinner_item, items ?: emptyList()) {
    /** The text view of the row bound last. */
    lateinit var textView: TextView

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    open fun getLabel(item: T): String = item.name

    abstract fun bindView(position: Int, view: View?, item: Any?)

    open fun bindItem(item: T, position: Int, view: View?) {
        textView = view as TextView
        textView.text = getLabel(item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).also { bindView(position, it, getItem(position)) }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getDropDownView(position, convertView, parent).also { bindView(position, it, getItem(position)) }
}
