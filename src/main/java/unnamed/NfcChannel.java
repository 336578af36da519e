/*
 * Repeats one NFC operation on a shared transport, returning its first non-null result, or null
 * after logging a warning. A stopwatch from the provider times the whole run. cancel and reset
 * toggle a volatile flag that the loop checks before each attempt.
 */
package unnamed;

/**
 * Runs an NFC operation again until it succeeds, the attempts or the time are used up, or it is
 * cancelled from another thread.
 */
public final class NfcChannel {
    private static final long TIME_LIMIT_MILLISECONDS = 3000;

    public interface Operation {
        byte[] run(NfcTransport transport);
    }

    public final NfcTransport transport;
    public final DependencyProvider<Stopwatch> stopwatchProvider;
    private volatile boolean cancelled;

    public NfcChannel(NfcTransport transport, ConfigHolder context, DependencyProvider<Stopwatch> stopwatchProvider) {
        this.transport = transport;
        this.stopwatchProvider = stopwatchProvider;
    }

    public byte[] run(int attempts, Operation operation) {
        Stopwatch stopwatch = stopwatchProvider.get();
        stopwatch.start();
        for (int attempt = 1; attempt <= attempts && !cancelled; attempt++) {
            byte[] result = operation.run(transport);
            if (result != null) {
                return result;
            }
            // Checked only after a failed attempt: with 10 attempts of 400 ms each, the eighth
            // ends at 3200 ms and the loop stops.
            if (stopwatch.getDuration().getMillis() > TIME_LIMIT_MILLISECONDS) {
                break;
            }
        }
        Logger3.warn("NFC operation failed after %d ms%s", stopwatch.getDuration().getMillis(), cancelled ? " (cancelled)" : "");
        return null;
    }

    public void cancel() {
        cancelled = true;
    }

    public void reset() {
        cancelled = false;
    }
}
