package unnamed;

/** How a chart's range reads its times: LOCAL as the local day, UTC_AS_LOCAL as UTC times shown as local ones. */
public enum TimeZoneMode {
    LOCAL,
    UTC_AS_LOCAL
}
