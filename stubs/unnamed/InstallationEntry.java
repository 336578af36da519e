/* Stand-in for Firebase installations' persisted entry (not served): its id and registration status. */
package unnamed;

public final class InstallationEntry {
    /** Status: 0 not generated, 1 attempt migration, 2 unregistered, 3 registered by id, 4 registered. */
    public final int status;
    public final String id;

    public InstallationEntry(String id, int status) {
        this.id = id;
        this.status = status;
    }

    public static final class Builder {
        public String id;
        public int status;

        public Builder(InstallationEntry entry) {
            this.id = entry.id;
            this.status = entry.status;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public InstallationEntry build() {
            return new InstallationEntry(id, status);
        }
    }
}
