/*
 * Pairs a crash report with the session id and the file it belongs to, exposed through the
 * SessionCrashReport getters. equals accepts any SessionCrashReport and compares all three values
 * through the other object's getters. hashCode mixes the same three values so that equal objects
 * hash alike. Both methods call methods on every field directly, so they assume report, sessionId
 * and reportFile are all non-null. Only sessionId is checked in the constructor.
 */
package unnamed;

import java.io.File;

public final class SessionReport extends SessionCrashReport {
    public final CrashReport report;
    public final String sessionId;
    public final File reportFile;

    public SessionReport(CrashReportData report, String sessionId, File reportFile) {
        this.report = report;
        // A null sessionId aborts construction with NullPointerException. The report and file are
        // stored without a check.
        if (sessionId == null) {
            throw new NullPointerException("Null sessionId");
        }
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    @Override // unnamed.SessionCrashReport
    public final CrashReport getReport() {
        return this.report;
    }

    @Override // unnamed.SessionCrashReport
    public final File getReportFile() {
        return this.reportFile;
    }

    @Override // unnamed.SessionCrashReport
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SessionCrashReport) {
            SessionCrashReport other = (SessionCrashReport) obj;
            return this.report.equals(other.getReport()) && this.sessionId.equals(other.getSessionId()) && this.reportFile.equals(other.getReportFile());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XORs each field hash into the running value, multiplying by 1000003 in between with int
        // wraparound. The field order report, sessionId, reportFile matters, so swapping two
        // values changes the hash.
        return ((((this.report.hashCode() ^ 1000003) * 1000003) ^ this.sessionId.hashCode()) * 1000003) ^ this.reportFile.hashCode();
    }

    @Override
    public final String toString() {
        // The printed label is CrashlyticsReportWithSessionId, not the class name, followed by the
        // three fields in the same order as hashCode.
        StringBuilder builder = StringBuilderFactory.create("CrashlyticsReportWithSessionId{report=");
        builder.append(this.report);
        builder.append(", sessionId=");
        builder.append(this.sessionId);
        builder.append(", reportFile=");
        builder.append(this.reportFile);
        builder.append("}");
        return builder.toString();
    }
}
