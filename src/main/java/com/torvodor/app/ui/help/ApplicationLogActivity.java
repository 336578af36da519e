package com.torvodor.app.ui.help;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.widget.ScrollViewExt;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.ActivityScrollListener;
import unnamed.Logger3;

/**
 * The application's log, in a scroll view that tells this screen of its scrolling: the log's files, oldest first
 * (their names are the times they were started), scrolled to the latest line.
 */
public class ApplicationLogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_log);
        ScrollViewExt scroll = findViewById(R.id.application_log_scroll);
        scroll.setScrollViewListener(new ActivityScrollListener(this));
        StringBuilder log = new StringBuilder();
        File[] files = new File(Logger3.file.folderPath).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                try {
                    log.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    Logger3.logError(e, "Log file not read");
                }
            }
        }
        ((TextView) findViewById(R.id.application_log_text)).setText(log);
        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }
}
