/* Stand-in for Play asset delivery's pack states: the states by pack name and the bytes that all still need. */
package unnamed;

import java.util.Map;

public final class PackStateSnapshot {
    public final long totalBytes;
    public final Map packStates;

    public PackStateSnapshot(long totalBytes, Map packStates) {
        this.totalBytes = totalBytes;
        this.packStates = packStates;
    }
}
