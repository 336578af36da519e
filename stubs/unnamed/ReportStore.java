package unnamed;

/** Stand-in for the crash reporter's report store, with the JSON transform its reports are written with. */
public final class ReportStore {
    public static final ReportJson TRANSFORM = new ReportJson();
}
