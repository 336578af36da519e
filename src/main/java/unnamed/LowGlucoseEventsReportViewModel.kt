package unnamed

data class LowGlucoseEventsReportViewModel(
    var viewModel: LowGlucoseEventsViewModel?,
    var pageViewModel: LowGlucoseEventsPageViewModel
) : ViewModelPair<ReportViewModel<Any>?, PageViewModel> {
    /**
     * first() may return null because viewModel is nullable; second() never does.
     */
    override fun first(): ReportViewModel<Any>? = viewModel

    override fun second(): PageViewModel = pageViewModel
}
