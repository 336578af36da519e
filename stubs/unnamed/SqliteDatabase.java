package unnamed;

/** Stand-in for AndroidX SQLite's database (SupportSQLiteDatabase): closed when done. */
public interface SqliteDatabase extends java.io.Closeable {
    @Override
    void close();
}
