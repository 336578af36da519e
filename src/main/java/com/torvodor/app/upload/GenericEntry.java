package com.torvodor.app.upload;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

/**
 * A record of any kind in the list that an upload sends: its kind, its number and its data.
 */
public class GenericEntry {
    /** A row's stored columns, without the rows that it refers to. */
    private static final Gson COLUMNS = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            DatabaseField column = field.getAnnotation(DatabaseField.class);
            return column == null || column.foreign();
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            return false;
        }
    }).create();

    @SerializedName("type") public final String type;
    @SerializedName("recordNumber") public final int recordNumber;
    @SerializedName("data") public final JsonElement data;

    public GenericEntry(String type, int recordNumber, JsonElement data) {
        this.type = type;
        this.recordNumber = recordNumber;
        this.data = data;
    }

    /** The entry of a row of the app's database. */
    public static GenericEntry of(String type, int recordNumber, Object row) {
        return new GenericEntry(type, recordNumber, COLUMNS.toJsonTree(row));
    }
}
