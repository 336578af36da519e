/*
 * Holds an optional average-glucose view model and a page view model, and exposes both through the
 * report holder interface.
 */
package unnamed

data class AverageGlucoseReportViewModel(
    private var viewModel: AverageGlucoseViewModel?,
    private var pageViewModel: PageViewModel):
    ReportViewModelHolder<ReportViewModel<Any>, ReportPage> {
    override fun getViewModel(): ReportViewModel<Any>? = viewModel

    override fun getPageViewModel(): ReportPage = pageViewModel
}
