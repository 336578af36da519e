package com.torvodor.app.upload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * What one upload sends: this device, and its records not yet sent, by kind.
 */
public final class UniversalUpload {
    @SerializedName("deviceId") public String deviceId;
    @SerializedName("forceUpload") public boolean forceUpload;
    @SerializedName("records") public final List<Object> records = new ArrayList<>();
}
