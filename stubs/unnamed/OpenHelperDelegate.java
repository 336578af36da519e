package unnamed;

/** Stand-in for Room's delegating open helper: hands on the open helper that it wraps. */
public interface OpenHelperDelegate {
    SqliteOpenHelper getOpenHelper();
}
