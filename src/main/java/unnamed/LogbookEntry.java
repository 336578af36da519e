package unnamed;

/** A row of the logbook list. */
public class LogbookEntry {
    public final LogbookPayload payload;

    public LogbookEntry(LogbookPayload payload) {
        this.payload = payload;
    }
}
