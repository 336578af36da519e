/* Stand-in for the crash reporter's report with its session id and file. */
package unnamed;

import java.io.File;

public abstract class SessionCrashReport {
    public abstract CrashReport getReport();

    public abstract String getSessionId();

    public abstract File getReportFile();
}
