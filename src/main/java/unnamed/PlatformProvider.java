/*
 * Builds a new sensor service on each get, from the region, database, first NFC module and time
 * functions that its providers give. It reads alarm thresholds, the non-actionable and glucose
 * ranges, attenuation flags, product types, algorithm generation, vitamin C check and streaming
 * from the config delegate by numeric key. It then attaches the second-generation NFC module and
 * hands the service back inside a DatabaseModule.Source. Nothing is cached here, so each call
 * makes a separate service.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.AlarmConfiguration;
import com.renrorix.flashglucose.sensorabstractionservice.ApplicationRegion;
import com.renrorix.flashglucose.sensorabstractionservice.AttenuationConfiguration;
import com.renrorix.flashglucose.sensorabstractionservice.DefaultSensorAbstractionService;
import com.renrorix.flashglucose.sensorabstractionservice.GlucoseValueRange;
import com.renrorix.flashglucose.sensorabstractionservice.NonActionableConfiguration;
import com.renrorix.flashglucose.sensorabstractionservice.PatchEventHandler;
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.renrorix.flashglucose.sensorabstractionservice.database.Database;
import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.DataProcessing;
import com.renrorix.flashglucose.sensorabstractionservice.mathruntimechecks.MathRuntimeChecks;
import com.renrorix.flashglucose.sensorabstractionservice.rf.NfcRfModule;

import org.joda.time.DateTime;

import java.util.concurrent.TimeUnit;

/**
 * Builds the sensor service over the sensor database and the NFC modules, configured from the
 * app's configuration (keys as ConfigKeys numbers them), and the app's view of it.
 */
public final class PlatformProvider implements DependencyProvider<DatabaseModule.Source> {
    /**
     * These numbers are keys passed to the config delegate's getNumber and getBoolean, not
     * configured values; each one picks the entry that feeds one constructor argument in get.
     */
    static final int HIGH_ALARM_THRESHOLD = 4, LOW_ALARM_THRESHOLD = 9, LSA_DETECTION = 18, ESA_DETECTION = 33,
            PRODUCT_TYPE_3 = 38, PRODUCT_TYPE_0 = 39, ALGORITHM_GENERATION = 40, GLUCOSE_MIN = 53, GLUCOSE_MAX = 54,
            MIN_ACTIONABLE = 55, MAX_ACTIONABLE = 56, STREAMING = 82, VITAMIN_C_CHECK = 86;
    /** Readings are kept for the reports' longest span. */
    static final long MAXIMUM_RECORD_AGE = TimeUnit.DAYS.toMillis(90);

    public final Object module;
    public final DependencyProvider appProvider;
    public final DependencyProvider<Database> databaseProvider;
    public final DependencyProvider<NfcRfModule> rfModuleProvider;
    public final DependencyProvider<? extends NfcRfModule> rfModuleGen2Provider;
    public final DependencyProvider<TimeOsFunctions> timeOsFunctionsProvider;
    public final DependencyProvider<ApplicationRegion> regionProvider;
    public final DependencyProvider<ConfigHolder> configProvider;

    public PlatformProvider(Object module, DependencyProvider appProvider, DependencyProvider<Database> databaseProvider,
            DependencyProvider<NfcRfModule> rfModuleProvider, DependencyProvider<? extends NfcRfModule> rfModuleGen2Provider,
            DependencyProvider<TimeOsFunctions> timeOsFunctionsProvider, DependencyProvider<ApplicationRegion> regionProvider,
            DependencyProvider<ConfigHolder> configProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.databaseProvider = databaseProvider;
        this.rfModuleProvider = rfModuleProvider;
        this.rfModuleGen2Provider = rfModuleGen2Provider;
        this.timeOsFunctionsProvider = timeOsFunctionsProvider;
        this.regionProvider = regionProvider;
        this.configProvider = configProvider;
    }

    @Override
    public DatabaseModule.Source get() {
        // The delegate is fetched once, so every setting read in this call comes from the same
        // delegate.
        ConfigDelegate config = configProvider.get().getDelegate();
        // One TimeOsFunctions instance is fetched and given both to the service and to the
        // returned Source, so the two share it.
        TimeOsFunctions timeOsFunctions = timeOsFunctionsProvider.get();
        // Each pair goes low first, then high (minimum then maximum for the ranges); attenuation
        // takes the ESA flag before the LSA flag. The three int arguments are narrowed with an
        // (int) cast from getNumber's result. The 0, the false and PatchEventHandler.IGNORE are
        // fixed and come from no setting.
        DefaultSensorAbstractionService<DateTime> service = new DefaultSensorAbstractionService<>(
                regionProvider.get(),
                new JodaTimeOfDayAdapter(),
                databaseProvider.get(),
                new DataProcessing(),
                new MathRuntimeChecks(),
                rfModuleProvider.get(),
                timeOsFunctions,
                new AlarmConfiguration(config.getNumber(LOW_ALARM_THRESHOLD), config.getNumber(HIGH_ALARM_THRESHOLD)),
                new NonActionableConfiguration(config.getNumber(MIN_ACTIONABLE), config.getNumber(MAX_ACTIONABLE)),
                new GlucoseValueRange(config.getNumber(GLUCOSE_MIN), config.getNumber(GLUCOSE_MAX)),
                new AttenuationConfiguration(config.getBoolean(ESA_DETECTION), config.getBoolean(LSA_DETECTION)),
                MAXIMUM_RECORD_AGE,
                (int) config.getNumber(ALGORITHM_GENERATION),
                (int) config.getNumber(PRODUCT_TYPE_0),
                (int) config.getNumber(PRODUCT_TYPE_3),
                0,
                config.getBoolean(VITAMIN_C_CHECK),
                false,
                PatchEventHandler.IGNORE,
                config.getBoolean(STREAMING));
        // The second-generation module is set after construction but before the Source leaves get,
        // so no caller receives the service without it.
        service.setGen2RfModule(rfModuleGen2Provider.get());
        return new DatabaseModule.Source(service, timeOsFunctions);
    }
}
