package com.torvodor.app.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcV;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaldalin.app.gb.R;
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults;
import com.torvodor.app.ui.sensor.SensorScanActivity;

import java.util.Arrays;

import unnamed.Analytics;
import unnamed.PenDoseScanner;

/**
 * What the app's screens share: analytics, the layout's toolbar as the action bar, and pens: a pen held to the
 * phone while a screen shows is scanned for its new doses, which a bottom sheet then shows; a sensor's tag (NFC-V)
 * goes to the sensor scan, as the platform hands it on where no screen takes tags.
 */
public class BaseActivity extends AppCompatActivity {
    public static final String TAG = "BaseActivity";

    public final Analytics analytics = new Analytics();
    /** The layout's toolbar (id toolbar), set as the action bar; null where the layout has none. */
    public Toolbar toolbar;
    /** The dose-error dialog shown over the screen after a pen scan. */
    public AlertDialog evaluationDialog;
    /** The streaming screen's error, alarm or warm-up dialog, kept for the banner that opens it. */
    public AlertDialog bannerErrorDialog;
    /** The dialogs shown while a pen is scanned; null where none shows. */
    public Dialog penScanDialog;
    public Dialog progressDialogPenScan;
    /** The pen last held to the phone, scanned again where its scan fails. */
    public Tag scanContext;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public void hideToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /** The toolbar shows, with an up button that goes back. */
    public void showToolbar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.show();
            bar.setDisplayHomeAsUpEnabled(true);
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> onSupportNavigateUp());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);
        if (nfc != null) {
            Intent self = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            nfc.enableForegroundDispatch(this, PendingIntent.getActivity(this, 0, self, PendingIntent.FLAG_MUTABLE), null, null);
        }
    }

    @Override
    protected void onPause() {
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);
        if (nfc != null) {
            nfc.disableForegroundDispatch(this);
        }
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null && Arrays.asList(tag.getTechList()).contains(NfcV.class.getName())) {
            onSensorTag(intent);
        } else if (tag != null) {
            onPenTag(tag);
        }
    }

    /** A sensor was held to the phone: its tag goes to the sensor scan. */
    protected void onSensorTag(Intent intent) {
        startActivity(new Intent(this, SensorScanActivity.class).putExtras(intent));
    }

    /** A pen was held to the phone: its new doses are read and stored. */
    protected void onPenTag(Tag tag) {
        scanContext = tag;
        PenDoseScanner.scan(this, tag);
    }

    /** A pen's scan failed: a dialog says why. */
    public void handleScanError(PenScanResults result) {
        PenDoseScanner.showScanError(this, result);
    }
}
