package com.torvodor.app.ui.help;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.database.AppErrorEntity;
import com.torvodor.app.ui.common.BaseActivity;

import unnamed.ClickHandler;
import unnamed.EventLogDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The event log: the errors that the app recorded, with their times and codes, and the way to send them for
 * troubleshooting.
 */
public class EventLogActivity extends BaseActivity {
    /** The recorded errors, read from the app's database. */
    public EventLogDao eventLogDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_log);
        List<String> events = new ArrayList<>();
        App app = App.from(this);
        eventLogDao = new EventLogDao(app != null ? app.appDatabase : null);
        if (app != null && app.appDatabase != null) {
            for (Object error : app.appDatabase.findAllAppErrors()) {
                AppErrorEntity entity = (AppErrorEntity) error;
                events.add(getString(R.string.eventLogEntry, entity.dateTime.toString("yyyy-MM-dd HH:mm"), entity.errorCode));
            }
        }
        ((ListView) findViewById(R.id.event_log_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, events));
        findViewById(R.id.event_log_send).setOnClickListener(new ClickHandler(8, this));
    }
}
