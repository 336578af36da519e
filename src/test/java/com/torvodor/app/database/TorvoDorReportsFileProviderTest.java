package com.torvodor.app.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TorvoDorReportsFileProviderTest {

    @Test
    public void servesAReportFileUnderItsKeyAndExtension() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "reports");
        dir.mkdirs();
        File report = new File(dir, "Glucose report" + TorvoDorReportsFileProvider.separator + "20260101.csv");
        Files.write(report.toPath(), "mean,142\n".getBytes(StandardCharsets.UTF_8));

        Uri uri = FileProvider.getUriForFile(context, "com.jaldalin.app.gb.reports", report);
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("Glucose report.csv", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(9, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
