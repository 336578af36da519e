/*
 * Pairs a backend status code with the wait before the next request and exposes them as
 * sequenceNumber and timestampMillis. equals compares through those accessors, so it can match any
 * SequencedTimestamp holding the same two values, not only another BackendResponse.
 */
package unnamed;

public final class BackendResponse extends SequencedTimestamp {

    public BackendResponse(int status, long nextRequestWaitMillis) {
        // A status of 0 counts as absent and is rejected with a NullPointerException.
        if (status == 0) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public final int status;
    public final long nextRequestWaitMillis;

    @Override
    public int sequenceNumber() {
        return status;
    }

    @Override
    public long timestampMillis() {
        return nextRequestWaitMillis;
    }

    @Override public String toString() {
        return "BackendResponse{"
                + "status="
                + BackendStatus.nameOf(status)
                + ", nextRequestWaitMillis="
                + nextRequestWaitMillis
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SequencedTimestamp) {
            SequencedTimestamp that = (SequencedTimestamp) o;
            return (EnumValues.areEqual(this.status, that.sequenceNumber()))
                    && (this.nextRequestWaitMillis == that.timestampMillis());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the status hash and both halves of the wait time, using the multiplier 1000003.
        int h$ = 1000003;
        h$ ^= EnumValues.hashOf(this.status);
        h$ *= 1000003;
        h$ ^= (int) ((this.nextRequestWaitMillis >>> 32) ^ this.nextRequestWaitMillis);
        return h$;
    }
}
