/*
 * Supplies the sensor database for dependency injection, with one class serving two providers
 * chosen by variant. For variant 0 the upstream provider yields the App; for any other variant it
 * yields an already built database.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.database.AndroidSqliteDatabase;
import com.torvodor.app.core.App;

import java.io.File;

public final class DatabaseProvider implements DependencyProvider {
    public final int variant;
    public final DatabaseModule module;
    public final DependencyProvider provider;

    public DatabaseProvider(DatabaseModule databaseModule, DependencyProvider dependencyProvider, int i) {
        this.variant = i;
        this.module = databaseModule;
        this.provider = dependencyProvider;
    }

    @Override
    public final Object get() {
        // variant 0 opens the database file, any other variant checks and hands on the provided database
        switch (this.variant) {
            case 0:
                App app = (App) this.provider.get();
                // The database sits in the app's private files directory under a fixed name, and
                // each variant 0 call builds a new AndroidSqliteDatabase for that same file.
                String absolutePath = new File(app.getFilesDir(), "sas.db").getAbsolutePath();
                return new AndroidSqliteDatabase(absolutePath, app);
            default:
                AndroidSqliteDatabase database = (AndroidSqliteDatabase) this.provider.get();
                AlarmPreferences.checkNotNull(database);
                return database;
        }
    }
}
