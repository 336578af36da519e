/*
 * An open-helper with no working behaviour: apart from getOpenHelper, which returns null, each
 * method runs throw null and so fails with NullPointerException. The nested connection type throws
 * the same way on close, and the nested migration type is empty.
 */
package unnamed;

public final class DatabaseStub implements SqliteOpenHelper, OpenHelperDelegate
{
    public static final class DatabaseConnectionStub implements SqliteDatabase
    {
        @Override
        public final void close() {
            throw null;
        }
    }

    public static final class DatabaseMigrationStub implements RecordEntry
    {
    }

    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final SqliteDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final SqliteOpenHelper getOpenHelper()
    {
        return null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean z) {
        throw null;
    }
}
