package unnamed;

/** What a logbook entry shows: a note, or a note within a payload. */
public interface LogbookPayload {
}
