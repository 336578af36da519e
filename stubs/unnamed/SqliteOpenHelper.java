package unnamed;

/** Stand-in for AndroidX SQLite's open helper (SupportSQLiteOpenHelper): the members that `DatabaseStub` implements. */
public interface SqliteOpenHelper extends java.io.Closeable {
    String getDatabaseName();

    SqliteDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);

    @Override
    void close();
}
