package com.torvodor.app.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvodor.app.core.App;

import java.util.List;

import unnamed.AppInjector;
import com.renrorix.flashglucose.sensorabstractionservice.database.Database;
import unnamed.PreferenceStore;
import unnamed.ValueStream;

/**
 * The screen of one setting: injected from the app's component, it follows the setting's value (onNext), shows its
 * title and message, and stores a value that it finds valid.
 */
public abstract class SettingsFragment<T> extends SettingsItem.Detail {
    public PreferenceStore settingsStore;
    public Database database;
    public List<SettingsItem> settingRepository;
    private ValueStream<T> stream;

    public abstract void inject(AppInjector component);

    public abstract ValueStream<T> createObservable();

    public abstract boolean isValid(Object value);

    public abstract void onNext(Object value);

    public abstract int getTitleRes();

    public abstract int getMessageRes();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        inject(App.component);
        stream = createObservable();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(getString(getTitleRes()) + "\n" + getString(getMessageRes()));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stream.subscribe(this::onNext);
    }

    /** Stores the value if it is valid; the followers hear of it. */
    public void setValue(T value) {
        if (isValid(value)) {
            stream.set(value);
        }
    }
}
