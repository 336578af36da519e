/*
 * Fills a spinner with every constant of the given enum class, in declaration order. Each closed
 * row and each drop-down row shows the label the subclass gives, in place of the text the base
 * adapter put there.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A spinner adapter over the constants of an enum, each shown by its label.
 */
public abstract class EnumAdapter extends ArrayAdapter<Enum> {

    public EnumAdapter(Context context, Class<? extends Enum> type) {
        super(context, android.R.layout.simple_spinner_item, type.getEnumConstants());
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public abstract String getLabel(Enum value);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates the platform's single TextView layout, which makes the cast
        // hold, and sets the item's toString first; label then overwrites that text.
        return label((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    private TextView label(TextView view, int position) {
        // Runs for new and reused views alike, so a recycled row never keeps a stale label.
        view.setText(getLabel(getItem(position)));
        return view;
    }
}
