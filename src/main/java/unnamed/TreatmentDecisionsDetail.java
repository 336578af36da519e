package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.settings.SettingsItem;

/**
 * The treatment decisions' screen: what a reading tells about deciding on a treatment.
 */
public class TreatmentDecisionsDetail extends SettingsItem.Detail {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText(R.string.treatmentDecisionsMessage);
        return text;
    }
}
