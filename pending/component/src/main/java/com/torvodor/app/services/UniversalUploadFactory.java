package com.torvodor.app.services;

import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.torvodor.app.core.App;
import com.torvodor.app.core.alarms.GlucoseAlarmController;

import unnamed.AppDatabaseDao;
import unnamed.CurrentGlucoseTracker;
import unnamed.GlucoseSettingFactory;
import unnamed.PreferenceProvider3;
import unnamed.Provider2;
import unnamed.SensorSessionApi;
import unnamed.TargetProvider;

/**
 * What the making of uploads needs, as the component injects it.
 */
public class UniversalUploadFactory {
    public TimeOsFunctions timeFunctions;
    public GlucoseSettingFactory mGlucoseUnitSetting;
    public PreferenceProvider3 mCarbohydrateUnitsSetting;
    public String deviceId;
    public App application;
    public AppDatabaseDao mAppDatabase;
    public CurrentGlucoseTracker currentGlucoseViewedMgr;
    public TargetProvider glucoseTarget;
    public GlucoseAlarmController mAlarmsManager;
    public Provider2<SensorSessionApi> sasProvider;
}
