package unnamed;

/** Stand-in for RxJava's error mode of concatenation (see {@link ConcatStream}). */
public enum FailureMode {
    IMMEDIATE,
    BOUNDARY,
    END
}
