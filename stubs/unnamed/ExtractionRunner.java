/* Stand-in for Play asset delivery's extractor: the sessions of delivered packs and the loop that extracts them. */
package unnamed;

public final class ExtractionRunner {
    public final SessionStore sessionStore;
    public final ExtractionLoop extractionLoop;

    public ExtractionRunner(SessionStore sessionStore, ExtractionLoop extractionLoop) {
        this.sessionStore = sessionStore;
        this.extractionLoop = extractionLoop;
    }
}
