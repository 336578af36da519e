/*
 * Builds the application's object graph. The constructor keeps five of its nine modules and calls
 * initialize, which creates the remaining provider fields in dependency order so each one can be
 * handed the providers assigned before it. Most fields are Provider2 wrappers made with
 * Providers.create over a factory object; some are factory objects stored directly and passed on
 * as dependencies. The AppInjector methods read these fields to fill sensor-service targets and
 * upload factories, to read the glucose unit and the last dismissed notification preference, and
 * to check the stored sensor serial against two config strings. Builder supplies default modules
 * for every slot except AppModule, which must be set.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.media.SoundPool;

import com.renrorix.flashglucose.sensorabstractionservice.ApplicationRegion;
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.renrorix.flashglucose.sensorabstractionservice.database.AndroidSqliteDatabase;
import com.renrorix.flashglucose.sensorabstractionservice.database.Database;
import com.renrorix.flashglucose.sensorabstractionservice.rf.DefaultNfcRfModule;
import com.renrorix.flashglucose.sensorabstractionservice.rf.DefaultNfcRfModuleGen2;
import com.renrorix.flashglucose.sensorabstractionservice.rf.NfcOsFunctions;
import com.renrorix.flashglucose.sensorabstractionservice.rf.NfcRfModule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renrorix.flashglucose.sensorabstractionservice.GlucoseValueRange;
import com.torvodor.app.core.App;
import com.torvodor.app.core.alarms.GlucoseAlarmController;
import com.torvodor.app.network.NetworkService;
import com.torvodor.app.network.NumeraWebApi;
import com.torvodor.app.services.UniversalUploadFactory;
import com.torvodor.app.ui.settings.SettingsItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.joda.time.LocalDate;

import retrofit2.Retrofit;

/**
 * Every binding is a public field, and all provider fields except the four initialized at
 * declaration stay null until initialize has run inside the constructor, so they are only
 * meaningful on a fully constructed instance.
 */
public final class AppComponent implements AppInjector {

    /**
     * Only five of the nine constructor modules are kept as fields; the auth, storage, data and
     * receiver modules are used only while initialize runs.
     */
    public final AppModule appModule;

    public final SensorModule sensorModule;

    public final DatabaseModule databaseModule;

    public final NetworkModule networkModule;

    public final ScopeModule scopeModule;

    public Provider2<TimeOsFunctions> timeFunctionsProvider;

    public Provider2<AppDatabaseDao> appPrefsProvider;

    public Provider2<Storage> storageProvider;

    public Provider2<App> applicationProvider;

    public Provider2<AndroidSqliteDatabase> sqliteDatabaseProvider;

    public Provider2<Database> databaseProvider;

    public Provider2<ConfigHolder> configHolderProvider;

    public ConfigFactory configFactory;

    public Provider2<NfcOsFunctions> nfcOsFunctionsProvider;

    public Provider2<DefaultNfcRfModule> defaultNfcRfModuleProvider;

    public Provider2<NfcRfModule> nfcRfModuleProvider;

    public Provider2<DefaultNfcRfModuleGen2> nfcRfModuleGen2Provider;

    public Provider2<ApplicationRegion> applicationRegionProvider;

    public Provider2<DatabaseModule.Source> moduleFactoryProvider;

    public Provider2<SensorSessionApi> sasProvider;

    public Provider2<DataManager> sensorServiceProvider;

    public Provider2<SharedPreferences> sharedPrefsProvider;

    public Provider2<PreferenceStore> prefsProvider;

    public Provider2<ValueHolder2<TextToSpeechMode>> sensorProvider;

    public Provider2<ValueHolder2<String>> serialNumberProvider;

    public Provider2<ValueHolder2<String>> sensorSerialProvider;

    public Provider2<GsonBuilder> gsonBuilderProvider;

    public Provider2<Gson> gsonProvider;

    public SessionFactory sessionFactory;

    /**
     * Despite its name, this is the OkHttpClient binding, built from dataModuleParam and
     * sessionFactory; labelingApiProvider and loginStateProvider are built on it.
     */
    public Provider2<OkHttpClient> sessionStateProvider;

    public Provider2<LabelingApi> labelingApiProvider;

    public Provider2<ConfigStore> configStoreProvider;

    public Provider2<ServerConfig> userProvider;

    public Provider2<String> clientIdProvider;

    public Provider2<String> clientSecretProvider;

    public Provider2<ValueHolder2<String>> deviceSerialProvider;

    public Provider2<String> deviceIdProvider;

    /**
     * The Interceptor binding; its only consumer in initialize is appEngineProvider, which takes
     * it along with userProvider and sessionFactory.
     */
    public Provider2<Interceptor> cgmProvider;

    /**
     * The Retrofit binding; the web API provider declared next is derived from it, while
     * loginStateProvider gets its API from userProvider and the OkHttpClient binding instead.
     */
    public Provider2<Retrofit> appEngineProvider;

    public Provider2<NumeraWebApi> numeraApiProvider;

    public Provider2<ValueHolder2<GlucoseUnit>> glucoseUnitProvider;

    public Provider2<ValueHolder2<Float>> lowThresholdProvider;

    public Provider2<ValueHolder2<Float>> highThresholdProvider;

    /**
     * A plain TargetProvider over the low and high threshold holders; it is passed as the object
     * itself to viewModelHolder and to injected upload factories.
     */
    public TargetProvider glucoseTarget;

    public Provider2<ValueHolder2<String>> soundSetting;

    public Provider2<ValueHolder2<String>> alertSetting;

    public Provider2<ValueHolder2<String>> snoozeSetting;

    public Provider2<ValueHolder2<String>> unitLabelSetting;

    public Provider2<ValueHolder2<LocalDate>> birthDateSetting;

    public Provider2<ValueHolder2<Long>> lastAlarmTimeSetting;

    public Provider2<ValueHolder2<AgreementStatus>> lastNotificationTimeSetting;

    public Provider2<ValueHolder2<Long>> lastSyncTimeSetting;

    public Provider2<String> userAgentProvider;

    public Provider2<ValueHolder2<String>> accountIdSetting;

    public Provider2<ValueHolder2<Boolean>> enabledSetting;

    public Provider2<ValueHolder2<Float>> minThresholdSetting;

    public Provider2<ValueHolder2<CarbUnit>> sensorStateSetting;

    public Provider2<ValueHolder2<ScanSound>> sensorCalibrationSetting;

    public Provider2<SelectableItem> glucoseItemProvider;

    public Provider2<SelectableItem> unitItemProvider;

    public Provider2<SelectableItem> rangeItemProvider;

    public Provider2<SelectableItem> fixItemProvider;

    public Provider2<ArrayList<SelectableItem>> itemListProvider;

    /**
     * Stored as a plain object rather than a Provider2; networkServiceProvider is built from it,
     * so it must exist before that binding is created.
     */
    public ViewModelHolder viewModelHolder;

    public Provider2<NetworkService> networkServiceProvider;

    public Provider2<ValueHolder2<Boolean>> nightModeSetting;

    public PreferenceProvider3 overlayStateSource;

    public Provider2<ValueHolder2<Boolean>> hypoEnabledSetting;

    public Provider2<ValueHolder2<Boolean>> hyperEnabledSetting;

    public Provider2<ValueHolder2<Boolean>> predictiveEnabledSetting;

    public Provider2<ValueHolder2<Boolean>> lowAlertEnabledSetting;

    public Provider2<ValueHolder2<Boolean>> highAlertEnabledSetting;

    public Provider2<ValueHolder2<Boolean>> trendEnabledSetting;

    public Provider2<ValueHolder2<Boolean>> soundEnabledSetting;

    public ViewState viewStateProvider;

    public Provider2<ValueHolder2<Boolean>> settingsSupplier;

    public StartupIntentProvider uploadProvider;

    public Provider2<ValueHolder2<Integer>> alarmRepeatSetting;

    public TrendCalculator trendProvider;

    public Provider2<ValueHolder2<Integer>> snoozeMinutesSetting;

    public ReminderScheduler reminderProvider;

    public Provider2<AlarmNotificationPresenter> alarmPresenterProvider;

    public Provider2<NotificationManager> notificationManagerProvider;

    public GlucoseSettingFactory glucoseUnitSetting;

    public Provider2<GlucoseAlarmController> alarmControllerProvider;

    public Provider2<BleManager> bleManagerProvider;

    public Provider2<CurrentGlucoseTracker> currentGlucoseTrackerProvider;

    public Provider2<AlarmManager> alarmManagerProvider;

    public Provider2<android.os.Vibrator> vibratorProvider;

    public PreferenceProvider3 carbUnitSetting;

    public SettingsSource loginStateFactory;

    /**
     * loginStateProvider and logoutStateProvider have the same type; the logout binding is derived
     * from the login one through ModuleBindingFactory, so the login one must be created first.
     */
    public Provider2<NumeraWebApi> loginStateProvider;

    public Provider2<NumeraWebApi> logoutStateProvider;

    public Provider2<String> languageProvider;

    public Provider2<GlucoseValueRange> themeProvider;

    public Provider2<FileProvider> fileProvider;

    public SettingValueProvider vibrationSetting;

    public Provider2<ValueHolder2<Long>> sessionStartSetting;

    public Provider2<ValueHolder2<Boolean>> alarmVibrationSetting;

    public SettingsValueProvider clockFactory;

    public Provider2<SoundPool> soundPoolProvider;

    public Provider2<ValueHolder2<Boolean>> bluetoothEnabledSetting;

    public Provider2<ValueHolder2<String>> deviceNameSetting;

    public Provider2<Boolean> debugEnabledProvider;

    public Provider2<AlarmSound> alarmSoundProvider;

    public Provider2<ValueProvider3<KotlinUnit>> valueProvider;

    public TimeFormatProvider timeFormatter;

    public Provider2<String> buildFlavorProvider;

    public Provider2<ValueHolder2<Boolean>> sessionActiveSetting;

    public Provider2<EventStream<CarbUnit>> sensorStateFlow;

    public PreferenceProvider rangeSetting;

    public GlucoseSettingFactory targetSetting;

    /**
     * A GlucoseUnit binding from ContextProvider over the app module, separate from the
     * preference-backed holder in glucoseUnitProvider.
     */
    public Provider2<GlucoseUnit> glucoseUnitHolder;

    public DataCollector dataCollector;

    public Provider2<EventStream<GlucoseUnit>> glucoseUnitFlow;

    public Provider2<EventStream<GlucoseUnit>> glucoseReadingFlow;

    public ChartModule chartModule;

    public SettingsSource settingsSource;

    public HypoAlarmSource hypoAlarmSource;

    public Provider2<List<SettingsItem>> settingsItemsProvider;

    public Provider2<UtilityService> notificationSettingsProvider;

    public SourceProvider trendSource;

    public Provider2<ValueHolder2<Boolean>> alertToggleProvider;

    public Provider2<List<SettingsItem>> alarmSettingsItems;

    public Provider2<GlucoseUnit> pdfExportProvider;

    public DateProvider dateSource;

    public Provider2<PenConverter> penConverterProvider;

    public Provider2<NumeraNetworkServiceImpl> networkStatusProvider;

    public Provider2<Boolean> networkReachableProvider;

    public Provider2<Boolean> alarmsProvider;

    /** The analytics and the app's settings that the sensor screens take as they are attached. */
    public Provider2<Analytics> analyticsProvider = Analytics::new;

    /**
     * The lambda reads sharedPrefsProvider only when it runs, so this initializer can refer to a
     * field that is assigned later, in initialize.
     */
    public Provider2<SharedPreferences> settingsProvider = () -> sharedPrefsProvider.get();

    /** The chart screens' app state and glucose settings (the target range and unit of the settings). */
    public Provider2<AppState> appStateProvider = Providers.create(() -> App.appState);

    /**
     * The lambda dereferences the three holder fields only when it runs; they are null until
     * initialize finishes, so this binding must not be asked for a value while the constructor is
     * still running.
     */
    public Provider2<GlucoseSettings> glucoseSettingsProvider = Providers.create(
        () -> new GlucoseSettings(lowThresholdProvider.get(), highThresholdProvider.get(), glucoseUnitProvider.get()));

    /**
     * scopeModule is stored but not passed to initialize, so no binding created there depends on
     * it; initialize works from its parameters, not from the fields assigned just before it.
     */
    public AppComponent(NetworkModule networkModuleParam, AppModule appModuleParam, AuthModule authModuleParam, SensorModule sensorModuleParam, DatabaseModule databaseModuleParam, StorageModule storageModuleParam, ScopeModule scopeModuleParam,
        DataModule dataModuleParam, ReceiverModule receiverModuleParam) {
        this.appModule = appModuleParam;
        this.sensorModule = sensorModuleParam;
        this.databaseModule = databaseModuleParam;
        this.networkModule = networkModuleParam;
        this.scopeModule = scopeModuleParam;
        initialize(networkModuleParam, appModuleParam, authModuleParam, sensorModuleParam, databaseModuleParam, storageModuleParam, dataModuleParam, receiverModuleParam);
    }

    // Wires the providers in dependency order.
    @SuppressWarnings("unchecked")
    private void initialize(final NetworkModule networkModuleParam, final AppModule appModuleParam, final AuthModule authModuleParam, final SensorModule sensorModuleParam, final DatabaseModule databaseModuleParam,
        final StorageModule storageModuleParam, final DataModule dataModuleParam, final ReceiverModule receiverModuleParam) {
        // Several factory classes are reused for many fields and told apart only by module, other
        // arguments and trailing integer, as with lowThresholdProvider and
        // lastNotificationTimeSetting, which both use PreferenceProvider over sensorModuleParam
        // and prefsProvider with 2 and 1; when moving or editing a line, keep all three together.
        this.timeFunctionsProvider = Providers.create(new ContextProvider(appModuleParam, 2));
        // appPrefsProvider takes timeFunctionsProvider, so it must come after it; the same rule
        // holds for every line below, since each constructor receives the fields as they stand at
        // that moment and a field used before its assignment would be passed as null.
        this.appPrefsProvider = Providers.create(new ComponentFactory(appModuleParam, timeFunctionsProvider, 0));
        this.storageProvider = Providers.create(new SourceProvider(0, networkModuleParam));
        this.applicationProvider = Providers.create(new AppDataProvider(appModuleParam, 0));
        // The database chain runs from applicationProvider to the SQLite binding to the Database
        // binding, both through DatabaseProvider with trailing 0 and 1; the Database binding then
        // feeds moduleFactoryProvider.
        this.sqliteDatabaseProvider = Providers.create(new DatabaseProvider(databaseModuleParam, applicationProvider, 0));
        this.databaseProvider = Providers.create(new DatabaseProvider(databaseModuleParam, sqliteDatabaseProvider, 1));
        this.configHolderProvider = Providers.create(new HypoAlarmSource(0, appModuleParam));
        this.configFactory = new ConfigFactory(0, appModuleParam);
        // NfcOsFunctions and ApplicationRegion both come from ServiceProvider over the database
        // module, with trailing 1 and 0.
        this.nfcOsFunctionsProvider = Providers.create(new ServiceProvider(databaseModuleParam, 1));
        // Both NFC modules are built from the same three inputs, configHolderProvider,
        // configFactory and nfcOsFunctionsProvider; the default one is then wrapped by
        // DelegatingSupplier to give the NfcRfModule binding, while the Gen2 binding stays
        // separate.
        this.defaultNfcRfModuleProvider = Providers.create(new NfcRfModuleProvider(databaseModuleParam, configHolderProvider, configFactory, nfcOsFunctionsProvider));
        this.nfcRfModuleProvider = Providers.create(new DelegatingSupplier(databaseModuleParam, defaultNfcRfModuleProvider, 2));
        this.nfcRfModuleGen2Provider = Providers.create(new NfcRfFactory(databaseModuleParam, configHolderProvider, configFactory, nfcOsFunctionsProvider, 1));
        this.applicationRegionProvider = Providers.create(new ServiceProvider(databaseModuleParam, 0));
        // moduleFactoryProvider gathers the application, database, both NFC modules, time
        // functions, region and config holder, so all of those must already be assigned;
        // sasProvider is built on it and is then passed to the data manager, viewModelHolder,
        // reminderProvider, the alarm controller and BLE manager bindings, and to injected upload
        // factories.
        this.moduleFactoryProvider =
            Providers.create(new PlatformProvider(databaseModuleParam, applicationProvider, databaseProvider, nfcRfModuleProvider, nfcRfModuleGen2Provider, timeFunctionsProvider, applicationRegionProvider, configHolderProvider));
        this.sasProvider = Providers.create(new SensorApiFactory(receiverModuleParam, moduleFactoryProvider));
        this.sensorServiceProvider = Providers.create(new DataCollector(appModuleParam, sasProvider, appPrefsProvider));
        // The SharedPreferences binding feeds prefsProvider, and most ValueHolder2 settings below
        // are built from prefsProvider with sensorModuleParam.
        this.sharedPrefsProvider = Providers.create(new SharedPrefsFactory(appModuleParam, 1));
        this.prefsProvider = Providers.create(new PreferenceFactory(appModuleParam, sharedPrefsProvider, 0));
        this.sensorProvider = Providers.create(new PreferenceProvider2(sensorModuleParam, prefsProvider, 5));
        this.serialNumberProvider = Providers.create(new TimeFormatProvider(authModuleParam, prefsProvider, 0));
        this.sensorSerialProvider = Providers.create(new ProviderFactory(sensorModuleParam, prefsProvider, 2));
        this.gsonBuilderProvider = Providers.create(new JsonFactorySupplier(0, appModuleParam));
        this.gsonProvider = Providers.create(new ProviderFactory(networkModuleParam, gsonBuilderProvider, 1));
        // sessionFactory is a plain object shared by the OkHttpClient binding and the Retrofit
        // binding.
        this.sessionFactory = new SessionFactory(applicationProvider);
        this.sessionStateProvider = Providers.create(new SessionStateFactory(dataModuleParam, sessionFactory));
        this.labelingApiProvider = Providers.create(new ComponentFactory(networkModuleParam, sessionStateProvider, 1));
        this.configStoreProvider = Providers.create(new NfcRfFactory(networkModuleParam, applicationProvider, prefsProvider, labelingApiProvider, 0));
        // userProvider, a ServerConfig built from Gson and the config store, feeds the client id
        // and secret, the interceptor, Retrofit, the login API, minThresholdSetting and
        // networkStatusProvider.
        this.userProvider = Providers.create(new UserFactory(appModuleParam, gsonProvider, configStoreProvider));
        this.clientIdProvider = Providers.create(new StringProvider(authModuleParam, userProvider, 5));
        this.clientSecretProvider = Providers.create(new SettingsSource(authModuleParam, userProvider, 0));
        this.deviceSerialProvider = Providers.create(new GlucoseSettingFactory(sensorModuleParam, prefsProvider, 0));
        this.deviceIdProvider = Providers.create(new DelegatingSupplier(authModuleParam, deviceSerialProvider, 1));
        // The PreferenceFactory passed here is created in place and not stored in a field, so no
        // other binding shares it.
        this.cgmProvider = Providers.create(new MultiDependencyFactory(authModuleParam, applicationProvider, deviceIdProvider,
            new PreferenceFactory(authModuleParam, applicationProvider, 1), userProvider, 1));
        this.appEngineProvider = Providers.create(new AppEngineFactory(authModuleParam, userProvider, sessionFactory, cgmProvider));
        this.numeraApiProvider = Providers.create(new PreferenceFactory(dataModuleParam, appEngineProvider, 2));
        // These unit, low-threshold and high-threshold holders are reused by glucoseTarget,
        // viewModelHolder, viewStateProvider, valueProvider, themeProvider, dataCollector,
        // chartModule and the glucoseSettingsProvider field initializer.
        this.glucoseUnitProvider = Providers.create(new PreferenceProvider2(sensorModuleParam, prefsProvider, 2));
        this.lowThresholdProvider = Providers.create(new PreferenceProvider(sensorModuleParam, prefsProvider, 2));
        this.highThresholdProvider = Providers.create(new SettingValueProvider(sensorModuleParam, prefsProvider, 2));
        this.glucoseTarget = new TargetProvider(sensorModuleParam, lowThresholdProvider, highThresholdProvider, 1);
        this.soundSetting = Providers.create(new SettingValueProvider(sensorModuleParam, prefsProvider, 0));
        this.alertSetting = Providers.create(new SettingsPreferenceFactory(sensorModuleParam, prefsProvider, 1));
        this.snoozeSetting = Providers.create(new StringProvider(sensorModuleParam, prefsProvider, 2));
        this.unitLabelSetting = Providers.create(new PreferenceProvider3(sensorModuleParam, prefsProvider, 1));
        this.birthDateSetting = Providers.create(new GlucoseSettingFactory(sensorModuleParam, prefsProvider, 1));
        this.lastAlarmTimeSetting = Providers.create(new StringProvider(sensorModuleParam, prefsProvider, 0));
        this.lastNotificationTimeSetting = Providers.create(new PreferenceProvider(sensorModuleParam, prefsProvider, 1));
        this.lastSyncTimeSetting = Providers.create(new SettingValueProvider(sensorModuleParam, prefsProvider, 1));
        this.userAgentProvider = Providers.create(new AppValueProvider(appModuleParam, 0));
        // TargetProvider appears with different shapes: over the two thresholds for glucoseTarget,
        // and over prefsProvider with userAgentProvider or userProvider for the account id and min
        // threshold settings.
        this.accountIdSetting = Providers.create(new TargetProvider(sensorModuleParam, prefsProvider, userAgentProvider, 0));
        this.enabledSetting = Providers.create(new SettingsPreferenceFactory(sensorModuleParam, prefsProvider, 4));
        this.minThresholdSetting = Providers.create(new TargetProvider(sensorModuleParam, prefsProvider, userProvider, 2));
        this.sensorStateSetting = Providers.create(new SettingsPreferenceFactory(sensorModuleParam, prefsProvider, 0));
        this.sensorCalibrationSetting = Providers.create(new PreferenceProvider(sensorModuleParam, prefsProvider, 4));
        this.glucoseItemProvider = Providers.create(new AppServiceFactory(appModuleParam, 2));
        this.unitItemProvider = Providers.create(new AppServiceFactory(appModuleParam, 1));
        this.rangeItemProvider = Providers.create(new AppValueProvider(appModuleParam, 1));
        this.fixItemProvider = Providers.create(new AppDataProvider(appModuleParam, 1));
        this.itemListProvider = Providers.create(new MultiDependencyFactory(appModuleParam, glucoseItemProvider, unitItemProvider, rangeItemProvider, fixItemProvider, 0));
        // viewModelHolder takes its dependencies by position and many share a type, such as the
        // several ValueHolder2<String> holders, so swapping two of them still compiles; the
        // SettingsValueProvider and HypoAlarmSource among its arguments are created in place.
        this.viewModelHolder = new ViewModelHolder(serialNumberProvider, sensorSerialProvider, clientIdProvider, clientSecretProvider, numeraApiProvider, glucoseUnitProvider,
            glucoseTarget, deviceSerialProvider, soundSetting, alertSetting, snoozeSetting, unitLabelSetting, birthDateSetting, lastAlarmTimeSetting,
            lastNotificationTimeSetting, lastSyncTimeSetting, accountIdSetting, enabledSetting, minThresholdSetting, lowThresholdProvider, highThresholdProvider,
            sensorStateSetting, sensorCalibrationSetting, itemListProvider, new SettingsValueProvider(appModuleParam, applicationProvider, 0),
            new HypoAlarmSource(1, appModuleParam), gsonProvider, timeFunctionsProvider, applicationProvider, appPrefsProvider, sasProvider,
            configHolderProvider, sensorProvider);
        this.networkServiceProvider = Providers.create(new SettingsValueProvider(networkModuleParam, viewModelHolder, 1));
        this.nightModeSetting = Providers.create(new SettingValueProvider(sensorModuleParam, prefsProvider, 3));
        // overlayStateSource is derived from enabledSetting rather than from prefsProvider, and is
        // kept as a plain object for uploadProvider.
        this.overlayStateSource = new PreferenceProvider3(sensorModuleParam, enabledSetting, 5);
        this.hypoEnabledSetting = Providers.create(new SettingValueProvider(sensorModuleParam, prefsProvider, 5));
        this.hyperEnabledSetting = Providers.create(new PreferenceValueFactory(sensorModuleParam, prefsProvider, 2));
        this.predictiveEnabledSetting = Providers.create(new GlucoseSettingFactory(sensorModuleParam, prefsProvider, 4));
        this.lowAlertEnabledSetting = Providers.create(new SettingsPreferenceFactory(sensorModuleParam, prefsProvider, 3));
        this.highAlertEnabledSetting = Providers.create(new PreferenceProvider3(sensorModuleParam, prefsProvider, 4));
        this.trendEnabledSetting = Providers.create(new PreferenceProvider2(sensorModuleParam, prefsProvider, 4));
        this.soundEnabledSetting = Providers.create(new StringProvider(sensorModuleParam, prefsProvider, 4));
        // viewStateProvider and the valueProvider binding receive the same twelve settings in the
        // same order after storageModuleParam; keep both lists in step when adding or moving a
        // setting.
        this.viewStateProvider = new ViewState(storageModuleParam, glucoseUnitProvider, lowThresholdProvider, highThresholdProvider, sensorStateSetting, sensorCalibrationSetting,
            hypoEnabledSetting, hyperEnabledSetting, predictiveEnabledSetting, lowAlertEnabledSetting, highAlertEnabledSetting, trendEnabledSetting, soundEnabledSetting);
        this.settingsSupplier = Providers.create(new PreferenceValueFactory(sensorModuleParam, prefsProvider, 0));
        // itemListProvider is passed twice, once wrapped in an AppContextFactory made in place and
        // once directly.
        this.uploadProvider = new StartupIntentProvider(appModuleParam, networkServiceProvider, nightModeSetting, configStoreProvider, overlayStateSource, viewStateProvider,
            settingsSupplier, new AppContextFactory(appModuleParam, itemListProvider, 1), itemListProvider);
        this.alarmRepeatSetting = Providers.create(new SettingsPreferenceFactory(sensorModuleParam, prefsProvider, 2));
        // Two TrendCalculator instances exist: the stored one pairs glucoseItemProvider with
        // alarmRepeatSetting, and the one built in place for reminderProvider pairs
        // unitItemProvider with snoozeMinutesSetting.
        this.trendProvider = new TrendCalculator(appModuleParam, glucoseItemProvider, alarmRepeatSetting);
        this.snoozeMinutesSetting = Providers.create(new PreferenceProvider3(sensorModuleParam, prefsProvider, 3));
        this.reminderProvider = new ReminderScheduler(appModuleParam, sasProvider, trendProvider, glucoseItemProvider,
            new TrendCalculator(appModuleParam, unitItemProvider, snoozeMinutesSetting), unitItemProvider, 0);
        this.alarmPresenterProvider = Providers.create(new ConfigFactory(1, databaseModuleParam));
        this.notificationManagerProvider = Providers.create(new AppServiceFactory(appModuleParam, 0));
        // glucoseUnitSetting wraps glucoseUnitProvider and is shared by the alarm controller,
        // themeProvider, pdfExportProvider and injected upload factories.
        this.glucoseUnitSetting = new GlucoseSettingFactory(sensorModuleParam, glucoseUnitProvider, 2);
        // The alarm controller must precede bleManagerProvider, which takes it as a dependency.
        this.alarmControllerProvider = Providers.create(new AlarmsManagerProvider(databaseModuleParam, applicationProvider, alarmPresenterProvider, sasProvider, sharedPrefsProvider,
            notificationManagerProvider, glucoseUnitSetting, appPrefsProvider));
        this.bleManagerProvider = Providers.create(new BleManagerFactory(databaseModuleParam, applicationProvider, sasProvider, sharedPrefsProvider, alarmControllerProvider,
            timeFunctionsProvider, configHolderProvider));
        this.currentGlucoseTrackerProvider = Providers.create(new ProviderFactory(appModuleParam, appPrefsProvider, 0));
        this.alarmManagerProvider = Providers.create(new SharedPrefsFactory(appModuleParam, 0));
        this.vibratorProvider = Providers.create(new AppContextFactory(appModuleParam, applicationProvider, 0));
        // carbUnitSetting builds on sensorStateSetting, not on prefsProvider directly, and is
        // handed to upload factories as the object itself.
        this.carbUnitSetting = new PreferenceProvider3(sensorModuleParam, sensorStateSetting, 0);
        this.loginStateFactory = new SettingsSource(dataModuleParam, applicationProvider, 1);
        this.loginStateProvider = Providers.create(new RetrofitServiceProvider(networkModuleParam, userProvider, sessionStateProvider));
        this.logoutStateProvider = Providers.create(new ModuleBindingFactory(dataModuleParam, loginStateProvider, 1));
        this.languageProvider = Providers.create(new DelegatingSupplier(appModuleParam, applicationProvider, 0));
        this.themeProvider = Providers.create(new RangeFactory(glucoseUnitSetting, lowThresholdProvider, highThresholdProvider));
        this.fileProvider = Providers.create(new IndexedFactory(0, networkModuleParam));
        this.vibrationSetting = new SettingValueProvider(sensorModuleParam, sensorCalibrationSetting, 4);
        this.sessionStartSetting = Providers.create(new PreferenceProvider3(sensorModuleParam, prefsProvider, 2));
        this.alarmVibrationSetting = Providers.create(new PreferenceProvider(sensorModuleParam, prefsProvider, 0));
        this.clockFactory = new SettingsValueProvider(networkModuleParam, applicationProvider, 2);
        this.soundPoolProvider = Providers.create(new HypoAlarmSource(2, appModuleParam));
        this.bluetoothEnabledSetting = Providers.create(new StringProvider(sensorModuleParam, prefsProvider, 3));
        this.deviceNameSetting = Providers.create(new PreferenceProvider(sensorModuleParam, prefsProvider, 3));
        // The debug flag depends on the Bluetooth and device name settings assigned just above,
        // and is then fed to alarmSoundProvider together with the sound pool and vibrationSetting.
        this.debugEnabledProvider = Providers.create(new DebugFlagFactory(appModuleParam, applicationProvider, bluetoothEnabledSetting, deviceNameSetting));
        this.alarmSoundProvider = Providers.create(new AlarmSoundFactory(appModuleParam, applicationProvider, soundPoolProvider, debugEnabledProvider, vibrationSetting));
        this.valueProvider = Providers.create(new FeatureFlagsProvider(storageModuleParam, glucoseUnitProvider, lowThresholdProvider, highThresholdProvider, sensorStateSetting,
            sensorCalibrationSetting, hypoEnabledSetting, hyperEnabledSetting, predictiveEnabledSetting, lowAlertEnabledSetting, highAlertEnabledSetting,
            trendEnabledSetting, soundEnabledSetting));
        this.timeFormatter = new TimeFormatProvider(authModuleParam, loginStateFactory, 1);
        this.buildFlavorProvider = Providers.create(new PreferenceProvider2(sensorModuleParam, unitLabelSetting, 1));
        this.sessionActiveSetting = Providers.create(new ModuleBindingFactory(appModuleParam, prefsProvider, 0));
        this.sensorStateFlow = Providers.create(new PreferenceValueFactory(sensorModuleParam, sensorStateSetting, 1));
        this.rangeSetting = new PreferenceProvider(sensorModuleParam, minThresholdSetting, 5);
        this.targetSetting = new GlucoseSettingFactory(sensorModuleParam, sensorProvider, 5);
        this.glucoseUnitHolder = Providers.create(new ContextProvider(appModuleParam, 0));
        // A separate DataCollector from the one behind sensorServiceProvider, built from other
        // inputs: the unit holder, viewStateProvider and glucoseUnitHolder.
        this.dataCollector = new DataCollector(glucoseUnitProvider, viewStateProvider, glucoseUnitHolder);
        // The unit flow is built from glucoseUnitProvider, the reading flow from the unit flow,
        // and chartModule from the reading flow plus both thresholds, so these three lines must
        // stay in this order.
        this.glucoseUnitFlow = Providers.create(new PreferenceProvider2(sensorModuleParam, glucoseUnitProvider, 3));
        this.glucoseReadingFlow = Providers.create(new GlucoseSettingFactory(sensorModuleParam, glucoseUnitFlow, 3));
        this.chartModule = new ChartModule(glucoseReadingFlow, lowThresholdProvider, highThresholdProvider);
        this.settingsSource = new SettingsSource(sensorStateSetting, minThresholdSetting);
        this.hypoAlarmSource = new HypoAlarmSource(3, sensorCalibrationSetting);
        // The general and alarm settings lists share dataCollector, chartModule, settingsSource
        // and hypoAlarmSource; the alarm list adds one factory per alert toggle, each created in
        // place around its setting holder.
        this.settingsItemsProvider = Providers.create(new ReminderScheduler(storageModuleParam, dataCollector, chartModule, settingsSource, hypoAlarmSource,
            new DateProvider(0, sensorProvider), 1));
        this.notificationSettingsProvider = Providers.create(new JsonFactorySupplier(1, databaseModuleParam));
        this.trendSource = new SourceProvider(1, hypoEnabledSetting);
        this.alertToggleProvider = Providers.create(new PreferenceProvider2(sensorModuleParam, prefsProvider, 0));
        this.alarmSettingsItems = Providers.create(new AlarmSettingsFactory(storageModuleParam, dataCollector, chartModule, settingsSource, hypoAlarmSource, trendSource,
            new SettingsFactory(alertToggleProvider, 0), new IndexedFactory(1, hyperEnabledSetting), new SettingsFactory(predictiveEnabledSetting, 1),
            new DateProvider(1, lowAlertEnabledSetting), new ToggleFactory(highAlertEnabledSetting, 0), new SettingsFactory(trendEnabledSetting, 2),
            new ToggleFactory(soundEnabledSetting, 1)));
        this.pdfExportProvider = Providers.create(new StringProvider(sensorModuleParam, glucoseUnitSetting, 1));
        this.dateSource = new DateProvider(2, databaseModuleParam);
        this.penConverterProvider = Providers.create(new ContextProvider(appModuleParam, 1));
        // networkStatusProvider needs penConverterProvider from the line before, as well as the
        // web API and userProvider bindings.
        this.networkStatusProvider = Providers.create(new NetworkStatusFactory(appModuleParam, applicationProvider, numeraApiProvider, userProvider, penConverterProvider));
        // The last two bindings are StatusProvider objects over applicationProvider, assigned
        // without Providers.create and differing only in their trailing 0 and 1.
        this.networkReachableProvider = new StatusProvider(applicationProvider, 0);
        this.alarmsProvider = new StatusProvider(applicationProvider, 1);
    }

    /**
     * Reads the unit from the glucoseUnitProvider holder on every call rather than caching it, and
     * passes it through AlarmPreferences.checkNotNull before returning it.
     */
    @Override
    public final GlucoseUnit getGlucoseReading() {
        ValueHolder2<GlucoseUnit> holder = glucoseUnitProvider.get();
        GlucoseUnit unit = holder.get();
        AlarmPreferences.checkNotNull(unit);
        return unit;
    }

    /**
     * Fills the target's dependency fields from this component's bindings; createSensorService
     * uses it, and a caller-built target can be filled the same way.
     */
    @Override
    public final void injectSensorService(final SensorServiceTarget target) {
        target.appDatabase = appPrefsProvider.get();
        target.notificationManager = notificationManagerProvider.get();
        target.timeFunctions = timeFunctionsProvider.get();
        target.alarmManager = alarmManagerProvider.get();
        // CoroutineScopes.create is called again for each target; no scope is kept in a field of
        // this component.
        target.scope = CoroutineScopes.create("appModule::provideCoroutineScopeIO");
    }

    /**
     * Copies ten dependencies into the factory. Most are resolved now with get(), but
     * glucoseUnitSetting, carbUnitSetting and glucoseTarget are handed over as the factory objects
     * themselves and sasProvider as the Provider2, so the factory receives those objects rather
     * than values resolved at injection time.
     */
    @Override
    public final void injectUploadFactory(final UniversalUploadFactory factory) {
        factory.timeFunctions = timeFunctionsProvider.get();
        factory.mGlucoseUnitSetting = glucoseUnitSetting;
        factory.mCarbohydrateUnitsSetting = carbUnitSetting;
        factory.deviceId = deviceIdProvider.get();
        factory.application = applicationProvider.get();
        factory.mAppDatabase = appPrefsProvider.get();
        factory.currentGlucoseViewedMgr = currentGlucoseTrackerProvider.get();
        factory.glucoseTarget = glucoseTarget;
        factory.mAlarmsManager = alarmControllerProvider.get();
        factory.sasProvider = sasProvider;
    }

    /**
     * Returns true only for an 11-character serial starting with '0' or '3', and only when both
     * config strings at indices 39 and 38 are non-empty and the one chosen by that first character
     * is not "NONE".
     */
    @Override
    public final boolean isSerialRecognized() {
        // The serial comes from the sensorSerialProvider holder; null or empty yields false before
        // the config is read.
        String serial = sensorSerialProvider.get().get();
        if (serial == null || serial.isEmpty()) {
            return false;
        }

        char firstChar = serial.charAt(0);
        String s0 = App.config.getString(39);
        String s1 = App.config.getString(38);
        int length = serial.length();
        // Both strings must be non-empty even though only one is consulted: a serial "01234567890"
        // with the index-39 string set and the index-38 string empty still returns false.
        if (s0.isEmpty() || s1.isEmpty()) {
            return false;
        }

        boolean result = false;
        // Trace: "01234567890" has 11 characters and starts with '0', so the result is whether the
        // index-39 string differs from "NONE"; "31234567890" uses the index-38 string instead;
        // "0123456789", with 10 characters, or any other first character leaves result false.
        if (firstChar == '0' && length == 11) {
            result = !s0.equals("NONE");
        } else if (firstChar == '3' && length == 11) {
            result = !s1.equals("NONE");
        }
        return result;
    }

    /**
     * Wraps the stored dismissed-notification entry in a PreferenceValue and probes it once before
     * returning that same wrapper.
     */
    @Override
    public final PreferenceValue getLastDismissedNotification() {
        PreferenceStore store = prefsProvider.get();
        // The key carries a v2 suffix, and SensorNotificationType.NONE is the default handed to the
        // store for this entry.
        SharedPreferenceFlow<SensorNotificationType> entry = store.getObject("pref_last_dismissed_notification_v2", SensorNotificationType.NONE, new PreferenceAdapter<>(SensorNotificationType.class));
        PreferenceValue value = new PreferenceValue<>(entry);
        try {
            // The value read here is discarded; the call exists only so that a ClassCastException
            // from the stored data is caught here and the entry cleared before the wrapper is
            // handed out. Any other exception is not caught and reaches the caller.
            value.get();
        } catch (ClassCastException e) {
            // The stored value has an incompatible type; reset it.
            value.clear();
        }
        return value;
    }

    /**
     * Each call builds and fills a fresh SensorServiceTarget; the component keeps no reference to
     * it.
     */
    @Override
    public final SensorServiceTarget createSensorService() {
        SensorServiceTarget injector = new SensorServiceTarget();
        injectSensorService(injector);
        return injector;
    }

    /**
     * Modules are set by assigning the public fields directly; build() fills in any that are left
     * null.
     */
    public static final class Builder {

        public NetworkModule networkModule;

        public AppModule appModule;

        public AuthModule authModule;

        public SensorModule sensorModule;

        public DatabaseModule databaseModule;

        public StorageModule storageModule;

        public ScopeModule scopeModule;

        public DataModule dataModule;

        public ReceiverModule receiverModule;

        /**
         * AppModule has no default, so build() throws IllegalStateException naming its class when
         * appModule is null, after networkModule may already have been defaulted. Every other null
         * module is replaced by a new instance written back into this Builder's field, so calling
         * build() again reuses those same module instances.
         */
        public final AppComponent build() {
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (authModule == null) {
                this.authModule = new AuthModule();
            }
            if (sensorModule == null) {
                this.sensorModule = new SensorModule();
            }
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            if (storageModule == null) {
                this.storageModule = new StorageModule();
            }
            if (scopeModule == null) {
                this.scopeModule = new ScopeModule();
            }
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (receiverModule == null) {
                this.receiverModule = new ReceiverModule();
            }
            // The argument order must match the constructor, which takes networkModule first and
            // appModule second, not the order of the fields above.
            return new AppComponent(networkModule, appModule, authModule, sensorModule, databaseModule, storageModule, scopeModule, dataModule, receiverModule);
        }
    }
}
