/*
 * Value consumer whose case number picks one logging action. Cases 0 and 1 log a throwable with a
 * fixed error message, and case 2 logs a date range's start and end at info level. Any other
 * number logs a throwable's message as plain error text behind a file tree prefix.
 */
package unnamed;

import org.joda.time.Period;

public final class LoggingConsumer implements ValueConsumer {
    public final int caseId;

    public LoggingConsumer(int i) {
        this.caseId = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (caseId) {
            case 0:
                Logger3.logError(((Throwable) obj), "Error loading chart data");
                return;
            case 1:
                Throwable it = (Throwable) obj;
                Period period = GlucoseChartFragment.CHART_PERIOD;
                Logger3.logError(it, "LLGlucoseChartFragmentFragment::initObservables::getReportName");
                return;
            case 2:
                ChartRange dateRange = (ChartRange) obj;
                Period period2 = ChartDataFragment.CHART_PERIOD;
                Logger3.logInfo("Requesting data for %s to %s", dateRange.getStart(), dateRange.getEnd());
                return;
            default:
                Throwable it2 = (Throwable) obj;
                FileTree.Companion companion = FileTree.Companion;
                // Only the throwable's message reaches the log here, so this case records no stack
                // trace.
                Logger3.logErrorText(StringBuilderFactory.create("[FileTree] Disposable onError: ").append(it2.getMessage()).toString());
                return;
        }
    }
}
