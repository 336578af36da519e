/*
 * Serves files through androidx FileProvider but rewrites the display name that query reports. The
 * wrapping cursor returns every other column unchanged. For DISPLAY_NAME it keeps the text before
 * the separator and appends the extension of the full stored name. On a system whose separator is
 * a backslash, it first rejects names that hold ':' after the last path separator.
 */
package com.torvodor.app.database;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import unnamed.FileNames;
import unnamed.MessageFormatter;

public class TorvoDorReportsFileProvider extends FileProvider {

    public static final String separator = Character.toString((char)14);


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cast assumes the superclass query returns a MatrixCursor; any other cursor type
        // throws ClassCastException here.
        return new CursorWrapper((MatrixCursor)super.query(uri, projection, selection, selectionArgs, sortOrder)) {
            @Override
            public String getString(int columnIndex) {
                String value = super.getString(columnIndex);
                String col = getColumnName(columnIndex);
                if (OpenableColumns.DISPLAY_NAME.equals(col))
                {
                    // Display name is the part before the separator, with the file's extension appended
                    String[] strings = value.split(separator);
                    String key = strings[0];

                    if (FileNames.SYSTEM_SEPARATOR == '\\') {
                        int ix = value.lastIndexOf(FileNames.SYSTEM_SEPARATOR);
                        int iy = value.lastIndexOf(FileNames.OTHER_SEPARATOR);
                        // Start of the last name segment: one past the later of the last backslash
                        // and the last slash, or 0 if neither occurs. For a\b/c:d the limit is 4,
                        // and the ':' at index 5 causes the throw.
                        int limit = ix == -1 ? (iy == -1 ? 0 : iy + 1) : (iy == -1 ? ix + 1 : Math.max(ix, iy) + 1);
                        if (value.indexOf(':', limit) != -1) {
                            throw new IllegalArgumentException("NTFS ADS separator (':') in file name is forbidden.");
                        }
                    }

                    // The extension counts only when the last dot comes after the last slash or
                    // backslash. A value of report, then the separator, then docs/x.pdf gives
                    // report.pdf. A value with no such dot gives report with a trailing dot.
                    String newPath = MessageFormatter.concat(key, ".", value.lastIndexOf('.') > Math.max(value.lastIndexOf('/'), value.lastIndexOf('\\')) ? value.substring(value.lastIndexOf('.') + 1) : "");

                    return newPath;
                }
                return value;
            }
        };
    }
}
