package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Period

/** A chart screen's model: what it draws. */
interface ChartModel {
    fun getChartData(): Any?
}

/** The days that hold readings or notes, in the order first found. */
class AvailableDays(val days: List<LocalDate>)

/** The day picker's constraint: a day may be picked when it holds readings or notes. */
class AvailableDaysConstraint(val availableDays: AvailableDays) {
    fun isValid(day: LocalDate) = day in availableDays.days
}

/** The daily screen's model: the day's chart (null for a day without readings) and the days that can be picked. */
class DailySummaryChartModel(private val chartData: ChartData?, val constraint: AvailableDaysConstraint) : ChartModel {
    override fun getChartData(): Any? = chartData
}

/** The day a chart screen shows, and the ranges made of it each time it changes. */
class DateNavigator {
    private val day = BehaviorSubject.create<DateTime>()

    fun getCurrentDay(): DateTime = day.value!!

    fun show(date: DateTime) = day.onNext(date)

    fun <R : Any> mapRange(selector: Function<DateTime, R>): Observable<R> = day.map(selector)
}

/** Mode 14: the daily graph's range of a day, from its start (the graph runs on to its end). */
class RangeSelector(val mode: Int) : Function<DateTime, ChartRange> {
    override fun apply(day: DateTime): ChartRange {
        val start = day.withTimeAtStartOfDay()
        return ChartRange(start, start, Period.days(1), 4, TimeZoneMode.LOCAL)
    }
}

/** Mode 9: the chart model that the fragment builds for a range. */
class ChartModelLoader(val mode: Int, private val fragment: ChartFragment) : Function<ChartRange, Observable<ChartModel>> {
    override fun apply(range: ChartRange): Observable<ChartModel> = fragment.buildChartModel(range)
}

/** Mode 8: a daily model's constraint of the days that can be picked. */
class ChartModelMapper(val mode: Int) : Function<ChartModel, Observable<AvailableDaysConstraint>> {
    override fun apply(model: ChartModel): Observable<AvailableDaysConstraint> =
        Observable.just((model as DailySummaryChartModel).constraint)
}

/** Mode 13: a click on the date picker bar, paired with the days that can be picked, gives those days. */
class ClickCombiner(val mode: Int) : BiFunction<Any, AvailableDaysConstraint, AvailableDaysConstraint> {
    override fun apply(click: Any, constraint: AvailableDaysConstraint) = constraint
}

/** Mode 1: the days of a constraint from first up to (not including) end. */
class DateRangeFilter(val mode: Int, private val first: LocalDate, private val end: LocalDate) :
    Function<AvailableDaysConstraint, List<LocalDate>> {
    override fun apply(constraint: AvailableDaysConstraint): List<LocalDate> =
        constraint.availableDays.days.filter { !it.isBefore(first) && it.isBefore(end) }
}

/** Opens the daily screen's day picker on the days that hold data, from first to the day before end. */
class DailySummaryObserver(
    private val fragment: DailySummaryFragment,
    private val first: LocalDate,
    private val end: LocalDate
) : Consumer<List<LocalDate>> {
    override fun accept(days: List<LocalDate>) = DayPickerDialog.show(fragment, first, end.minusDays(1), days)
}

/** The day picker (the date picker library's): the picked day goes to the listener fragment. */
object DayPickerDialog {
    interface Listener {
        fun onDateSelected(date: Selection)
    }

    class Selection(@JvmField val day: LocalDate)

    @JvmStatic
    fun <F> show(fragment: F, first: LocalDate, last: LocalDate, days: List<LocalDate>) where F : Fragment, F : Listener {
        val dialog = DatePickerDialog.newInstance(
            { _, year, month, day -> fragment.onDateSelected(Selection(LocalDate(year, month + 1, day))) },
            last.toDateTimeAtStartOfDay().toGregorianCalendar()
        )
        dialog.minDate = first.toDateTimeAtStartOfDay().toGregorianCalendar()
        dialog.maxDate = last.toDateTimeAtStartOfDay().toGregorianCalendar()
        if (days.isNotEmpty()) {
            dialog.selectableDays = days.map { it.toDateTimeAtStartOfDay().toGregorianCalendar() }.toTypedArray()
        }
        dialog.show(fragment.parentFragmentManager, "DayPickerDialog")
    }
}

/** The chart buttons' arrows turn with a right-to-left layout. */
class DrawableConsumer : java.util.function.Consumer<Any?> {
    override fun accept(drawable: Any?) {
        (drawable as Drawable?)?.isAutoMirrored = true
    }
}

/** Mode 13: the daily screen's next button shows the day after the one shown. */
class ViewClickListener(val mode: Int, private val fragment: ChartFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.showDate(fragment.dateNavigator.getCurrentDay().plusDays(1))
}

/** The glucose settings that the charts read: the target range (mg/dL) and the unit readings are shown in. */
class GlucoseSettings(
    @JvmField val targetLow: ValueHolder2<Float>,
    @JvmField val targetHigh: ValueHolder2<Float>,
    private val unit: ValueHolder2<GlucoseUnit>
) {
    fun getUnitOfMeasure(): GlucoseUnit = unit.get()
}

/** A reading decoded from what a sensor sent. */
class DecodedGlucoseResult<T>(@JvmField val reading: T)
