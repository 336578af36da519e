package unnamed;

/** How a time chart keeps its times: LOCAL as wall-clock times (joda LocalDateTime), ZONED as instants (DateTime). */
public enum TimezoneMode {
    LOCAL,
    ZONED
}
