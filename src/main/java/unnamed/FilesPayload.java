/*
 * Value object for a crash report's files list and optional organization id, with equality and
 * hashing over both fields.
 */
package unnamed;

/**
 * Files payload with an optional organization id.
 */
public final class FilesPayload extends CrashReport.Files {

    public final ReadOnlyList<CrashReport.Files.File> files;
    public final String orgId;

    public FilesPayload(ReadOnlyList files, String orgId) {
        this.files = files;
        this.orgId = orgId;
    }

    @Override
    public final ReadOnlyList<CrashReport.Files.File> getFiles() {
        return files;
    }

    @Override
    public final String getOrgId() {
        return orgId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any CrashReport.Files through its getters. files is dereferenced without a null
        // check, so it must not be null; orgId may be null.
        if (o instanceof CrashReport.Files) {
            CrashReport.Files other = (CrashReport.Files) o;
            return files.equals(other.getFiles())
                    && (orgId == null ? other.getOrgId() == null : orgId.equals(other.getOrgId()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from files' hash XOR 1000003, multiplies by 1000003, then XORs in orgId's hash,
        // or 0 when orgId is null.
        int h = (files.hashCode() ^ 1000003) * 1000003;
        return h ^ (orgId == null ? 0 : orgId.hashCode());
    }

    @Override
    public final String toString() {
        return "FilesPayload{files=" + files + ", orgId=" + orgId + "}";
    }

    public FilesPayload() {
        throw null;
    }

}
