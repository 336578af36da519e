/*
 * Shows the settings list from SettingsViewModel and puts an item's detail fragment over it.
 * onCreate subscribes to loadSettings on the main thread, and showSettings builds a row for each
 * item, with clicks going to openDetail. openDetail makes the item's Detail class by reflection,
 * gives it the item and the item's index in the list, and pushes it on the back stack. Every
 * back-stack change runs showSettings again with the last list, so the list is hidden while a
 * detail shows and its summaries are fresh when the detail is popped.
 */
package com.torvodor.app.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jaldalin.app.gb.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The settings (units, text-to-speech, treatment decisions...): a row per item with its summary; a row opens the
 * item's screen over the list, and going back shows the list with what the screen changed.
 */
public class SettingsActivity extends AppCompatActivity {
    public SettingsViewModel viewModel;
    public Disposable settingsSubscription;
    /**
     * The last list shown, kept so that a back-stack change can redraw it and openDetail can find
     * an item's index.
     */
    public List<SettingsItem> items;
    public ViewGroup list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        list = findViewById(R.id.settings_list);
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        // A detail screen that the system makes again (after a turn of the screen) gets its item back by its place.
        SettingsItem.Detail restored = (SettingsItem.Detail) getSupportFragmentManager().findFragmentById(R.id.settings_detail);
        if (restored != null) {
            // Loads the list synchronously, so the restored fragment gets its item before the
            // activity goes on; the index is the one openDetail saved in the arguments.
            restored.item = viewModel.loadSettings().blockingGet().get(restored.requireArguments().getInt("item"));
        }
        getSupportFragmentManager().addOnBackStackChangedListener(() -> showSettings(items));
        settingsSubscription = viewModel.loadSettings().observeOn(AndroidSchedulers.mainThread()).subscribe(this::showSettings);
    }

    public void showSettings(List<SettingsItem> items) {
        this.items = items;
        // While any entry is on the back stack, the list's scroll view is gone and only the detail
        // container shows; at zero entries the list shows again.
        boolean detailShown = getSupportFragmentManager().getBackStackEntryCount() > 0;
        findViewById(R.id.settings_scroll).setVisibility(detailShown ? View.GONE : View.VISIBLE);
        list.removeAllViews();
        for (SettingsItem item : items) {
            View row = getLayoutInflater().inflate(R.layout.row_setting, list, false);
            ((TextView) row.findViewById(R.id.setting_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.setting_summary)).setText(item.isEnabled() ? item.getSummary(this) : "");
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(v -> openDetail(item));
            list.addView(row);
        }
    }

    public void openDetail(SettingsItem item) {
        if (!item.isEnabled()) {
            return;
        }
        SettingsItem.Detail detail;
        try {
            // Each Detail class needs a public no-argument constructor; a reflection failure is
            // thrown on as an IllegalStateException.
            detail = item.getSettingsFragment().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        detail.item = item;
        Bundle arguments = new Bundle();
        // The saved index is how onCreate finds the item again after the fragment is re-created.
        arguments.putInt("item", items.indexOf(item));
        detail.setArguments(arguments);
        // addToBackStack makes back pop the detail, which fires the listener that shows the list
        // again.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_detail, detail).addToBackStack(null).commit();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late load from redrawing a destroyed activity.
        settingsSubscription.dispose();
        super.onDestroy();
    }
}
