package unnamed;

/** Stand-in for AndroidX core's commit-content listener (InputConnectionCompat.OnCommitContentListener). */
public interface ContentCommitCallback {
}
