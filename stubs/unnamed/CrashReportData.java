/* Stand-in for the crash reporter's generated report value, which SessionReport carries. */
package unnamed;

public abstract class CrashReportData extends CrashReport {
}
