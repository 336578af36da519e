package unnamed;

/** Stand-in for WorkManager's network state: connected, validated, metered, not roaming. */
public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NetworkState)) return false;
        NetworkState other = (NetworkState) o;
        return isConnected == other.isConnected && isValidated == other.isValidated && isMetered == other.isMetered
                && isNotRoaming == other.isNotRoaming;
    }

    @Override
    public int hashCode() {
        return (isConnected ? 1 : 0) + (isValidated ? 2 : 0) + (isMetered ? 4 : 0) + (isNotRoaming ? 8 : 0);
    }
}
