package com.torvodor.app.upload;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.torvodor.app.network.NumeraWebApi;
import com.torvodor.app.upload.connected.ConnectedDevicesEntry;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppErrorRecord;
import unnamed.CarbUnit;
import unnamed.GlucoseUnit;

/**
 * What one upload sends: this device and the user's units, its records not yet sent (readings and the app's
 * rows, each with its kind), the app's errors and the insulin pens with their doses.
 */
public final class UniversalUpload {
    @SerializedName("deviceId") public String deviceId;
    @SerializedName("forceUpload") public boolean forceUpload;
    @SerializedName("timeZone") public String timeZone;
    @SerializedName("glucoseUnits")
    @JsonAdapter(NumeraWebApi.GlucoseUnitsJsonAdapter.class) public GlucoseUnit glucoseUnits;
    @SerializedName("carbUnits") public CarbUnit carbUnits;
    @SerializedName("records") public final List<GenericEntry> records = new ArrayList<>();
    @SerializedName("appErrors") public final List<AppErrorRecord> appErrors = new ArrayList<>();
    @SerializedName("connectedDevices") public ConnectedDevicesEntry connectedDevices;
}
