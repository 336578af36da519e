/*
 * Holds the text of one log entry for a crash-report event, and compares and hashes by that text
 * alone.
 */
package unnamed;

public final class LogContent extends CrashReport.Session.Event.EventLog {
    public final String content;

    public LogContent(String content) {
        this.content = content;
    }

    @Override
    public final String getContent() {
        return this.content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality holds against any EventLog whose getContent() matches, not only against
        // LogContent instances; a null content makes this line and hashCode throw
        // NullPointerException.
        if (obj instanceof CrashReport.Session.Event.EventLog) {
            return this.content.equals(((CrashReport.Session.Event.EventLog) obj).getContent());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the content's hash XORed with 1000003, so equal content always gives equal
        // hashes.
        return this.content.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return MiscStrings.appendAll(StringBuilderFactory.create("Log{content="), this.content, "}");
    }
}
