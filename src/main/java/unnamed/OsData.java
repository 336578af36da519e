package unnamed;

/**
 * Immutable value holding an OS release, a code name and a rooted flag. They are exposed through
 * the Network accessors getToken, getId and isActive. Equality, hashing and the string form all
 * follow these three values.
 */
public final class OsData extends ProcessConfig.Network {

    public final String osRelease;

    public final String osCodeName;

    public final boolean isRooted;

    /**
     * osRelease is checked first, so if both strings are null the message is "Null osRelease".
     */
    public OsData(String osRelease, String osCodeName, boolean isRooted) {
        if (osRelease != null) {
            this.osRelease = osRelease;
            if (osCodeName != null) {
                this.osCodeName = osCodeName;
                this.isRooted = isRooted;
                return;
            }
            throw new NullPointerException("Null osCodeName");
        }
        throw new NullPointerException("Null osRelease");
    }

    @Override
    public final boolean isActive() {
        return this.isRooted;
    }

    @Override
    public final String getId() {
        return this.osCodeName;
    }

    @Override
    public final String getToken() {
        return this.osRelease;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProcessConfig.Network)) {
            return false;
        }
        ProcessConfig.Network other = (ProcessConfig.Network) obj;
        // Reads the other side through its accessors, so any Network carrying the same three
        // values counts as equal.
        return this.osRelease.equals(other.getToken()) && this.osCodeName.equals(other.getId()) && this.isRooted == other.isActive();
    }

    @Override
    public final int hashCode() {
        // Folds each field in with the multiplier 1000003. The flag adds 1231 for true or 1237 for
        // false, the same values Boolean.hashCode uses.
        return (((((this.osRelease.hashCode() ^ 1000003) * 1000003) ^ this.osCodeName.hashCode()) * 1000003) ^ (this.isRooted ? 1231 : 1237));
    }

    @Override
    public final String toString() {
        // Appends the three fields after the prefix given to create, separated by ", " and closed
        // with "}".
        StringBuilder append = StringBuilderFactory.create("OsData{osRelease=").append(this.osRelease).append(", osCodeName=");
        append.append(this.osCodeName);
        append.append(", isRooted=");
        append.append(this.isRooted);
        append.append("}");
        return append.toString();
    }

}
