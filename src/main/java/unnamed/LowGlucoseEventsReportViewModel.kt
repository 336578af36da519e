package unnamed

data class LowGlucoseEventsReportViewModel(
    var viewModel: LowGlucoseEventsViewModel?,
    var pageViewModel: LowGlucoseEventsPageViewModel
) : ReportViewModelHolder<ReportViewModel<Any>, PageViewModel> {
    /**
     * getViewModel() may return null because viewModel is nullable; getPageViewModel() never does.
     */
    override fun getViewModel(): ReportViewModel<Any>? = viewModel

    override fun getPageViewModel(): PageViewModel = pageViewModel
}
