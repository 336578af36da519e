/*
 * Lists the settings' sections in a RecyclerView; each row opens its section's activity. onCreate
 * builds the list: general settings, then the profile and password screens only while the network
 * service provider reports a connection, then account deletion in every case. SettingsAdapter
 * holds that list and makes a RowView for each row. Binding a row is left to
 * SettingsItemClickHandler, which gets the adapter, the position and the holder. openSettings
 * starts the activity of the item at a position. In this file, the nested SettingsItem hides the
 * package's interface of the same name.
 */
package com.torvodor.app.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.account.AccountChangePasswordActivity;
import com.torvodor.app.ui.account.AccountProfileUpdateActivity;
import com.torvodor.app.ui.settings.accountoptions.DeleteAccountActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingsItemClickHandler;
import unnamed.SettingsRow;

/**
 * The settings' sections: a row each, which opens its section's screen.
 */
public class SettingsListActivity extends AppCompatActivity {
    public SettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView sections = new RecyclerView(this);
        // With an id, the framework can save and restore the RecyclerView's state when the
        // activity is re-created.
        sections.setId(R.id.settings_sections);
        sections.setLayoutManager(new LinearLayoutManager(this));
        List<SettingsItem> items = new ArrayList<>();
        items.add(new SettingsItem(R.string.settingsGeneral, SettingsActivity.class));
        // The account options: while signed in, the profile and the password beside the deletion.
        if (App.component.networkServiceProvider.get().isConnected()) {
            items.add(new SettingsItem(R.string.settingsProfile, AccountProfileUpdateActivity.class));
            items.add(new SettingsItem(R.string.settingsChangePassword, AccountChangePasswordActivity.class));
        }
        items.add(new SettingsItem(R.string.settingsDeleteAccount, DeleteAccountActivity.class));
        adapter = new SettingsAdapter(items);
        sections.setAdapter(adapter);
        setContentView(sections);
    }

    public void openSettings(int position) {
        // getItem returns Object, hence the cast; the position must lie inside the list, or get
        // throws.
        startActivity(new Intent(this, ((SettingsItem) adapter.getItem(position)).screen));
    }

    /** A section: its title and its screen. */
    public static final class SettingsItem {
        public final int titleRes;
        public final Class<? extends Activity> screen;

        public SettingsItem(int titleRes, Class<? extends Activity> screen) {
            this.titleRes = titleRes;
            this.screen = screen;
        }
    }

    /** A row's view. */
    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final RowView view;

        public ItemHolder(RowView view) {
            super(view);
            this.view = view;
        }
    }

    /** A row: a title and a summary; its click is the row's. */
    public static final class RowView extends android.widget.LinearLayout {
        public RowView(ViewGroup parent) {
            super(parent.getContext());
            // With attachToRoot true, row_setting's root becomes child 0 of this layout, and bind
            // later uses that child as the click target.
            LayoutInflater.from(parent.getContext()).inflate(R.layout.row_setting, this, true);
            // RecyclerView needs its own layout params on item views: full width, with height
            // taken from the content.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void bind(SettingsRow row) {
            ((TextView) findViewById(R.id.setting_title)).setText(row.title);
            TextView summary = findViewById(R.id.setting_summary);
            summary.setText(row.summary);
            summary.setVisibility(row.summaryVisibility);
            // The listener goes on the inflated root, not on this wrapper.
            getChildAt(0).setOnClickListener(row.onClick);
        }
    }

    /**
     * Not static, so onBindViewHolder can pass SettingsListActivity.this.
     */
    public final class SettingsAdapter extends RecyclerView.Adapter<ItemHolder> {
        public final List<SettingsItem> items;

        public SettingsAdapter(List<SettingsItem> items) {
            this.items = items;
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(new RowView(parent));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // Each bind makes a new SettingsItemClickHandler from this adapter and the position,
            // and runs it with the activity and the holder; this method sets nothing on the row
            // itself.
            new SettingsItemClickHandler(this, position).invoke(SettingsListActivity.this, null, holder);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
