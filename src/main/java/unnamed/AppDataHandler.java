/*
 * Gathers many small callbacks into one class: enum lookups, a JSON reader for module info, a
 * day-key function for notes, a timer factory, a pen filter and a byte parser. The kind field
 * picks the branch of map and parse; every other method ignores it. Each instance is meant to be
 * built with the kind of the single behaviour its caller needs.
 */
package unnamed;

import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.database.TimerEntity;
import com.torvodor.app.network.NetworkService;
import com.torvodor.app.ui.logbook.LogbookChartFragment;
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenNfc;

import kotlin.text.Charsets;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;

public final class AppDataHandler implements ItemMapper, ReportJson.ObjectParser, CodedEnum.ByCodeLookup, ResultMapper, CodedEnum.ByNameLookup, KeyMapper, NfcScanner.PenFilter, BytesParser {
	
	/**
	 * Picks the branch in map and parse; the other methods do not read it.
	 */
	public final int kind;

	public AppDataHandler(int kind) {
		this.kind = kind;
	}

	@Override
	public final Enum lookupByCode(final Integer code) {
		return (CarbUnit) CodedEnum.CodedEnumHelper.findByCode(code, CarbUnit.values());
	}

	@Override
	public final Object map(final Object o) {

		// Any kind other than 0, 1 and 4 to 8 reaches the default branch, which casts the input to
		// Period.
		switch (this.kind) {
			case 0: {
				final Throwable t = (Throwable)o;
				// Kind 0 never returns: it wraps the throwable in a DatabaseOpenException and
				// throws it.
				throw new DatabaseOpenException("Timed out while trying to open db.", t);
			}
			case 1: {
				final Cursor cursor = (Cursor)o;
				// True when the cursor has at least one row; the cursor is neither moved nor
				// closed here.
				return cursor.getCount() > 0;
			}
			case 4: {
				return GlucoseUnitMapper.convert((GlucoseUnit)o);
			}
			case 5: {
				final Boolean b2 = (Boolean)o;
				// The boolean input is ignored; kind 5 yields SUCCESSFUL for every input.
				return NetworkService.Outcome.SUCCESSFUL;
			}
			case 6: {
				final DateTime localDate2 = (DateTime) o;
				int chartMode = LogbookChartFragment.chartMode;
				Preconditions2.checkNotNull(localDate2, "date");
				Logger3.log("\n\n--------  Logbook date " + localDate2 + " " + localDate2.toLocalDate().toDateTimeAtStartOfDay()
						+ " - " + localDate2.toLocalDate().toDateTimeAtStartOfDay());
				// Start and end are both the start of the given day in the default time zone.
				final ChartRange chartSpan = new ChartRange(localDate2.toLocalDate().toDateTimeAtStartOfDay(), localDate2.toLocalDate().toDateTimeAtStartOfDay(), ChartFragment.DEFAULT_PERIOD, 7, TimeZoneMode.LOCAL);
				Logger3.log(StringBuilderFactory.newBuilder("Chart Span = ").append(chartSpan.getStart()).append(" - ").append(chartSpan.getEnd()).toString());
				return chartSpan;
			}
			case 7: {
				final String s = (String) o;
				return s.trim();
			}
			case 8: {
				final CharSequence charSequence = (CharSequence)o;
				return charSequence.toString();
			}
			default: {
				final Period period2 = (Period) o;
				int defaultSpan = SpanChartFragment.defaultSpan;
				// No start is passed. The range ends at the current time from Clock.now() and
				// carries the given period.
				return new ChartRange(null, new DateTime(Clock.now()), period2, 1, TimeZoneMode.LOCAL);
			}
		}
	}

	@Override
	public final Object readJson(final JsonReader jsonReader) {
		try {
			JsonEncoder encoder = ReportJson.ENCODER;
			ModuleInfo.Builder builder = new ModuleInfo.Builder();
			// The reader must be positioned at an object. Keys may come in any order and unknown
			// keys are skipped, so extra fields do not stop the parse.
			jsonReader.beginObject();
			while (jsonReader.hasNext()) {
				String key = jsonReader.nextName();
				switch (key) {
					case "name": {
						String name = jsonReader.nextString();
						if (name == null) {
							throw new NullPointerException("Null name");
						}
						builder.name = name;
						continue;
					}
					case "size":
						builder.size = jsonReader.nextLong();
						continue;
					case "uuid": {
						// uuid arrives Base64 encoded without line wraps; it is decoded to bytes
						// and then read as UTF-8 text.
						byte[] bytes = Base64.decode(jsonReader.nextString(), Base64.NO_WRAP);
						builder.uuid = new String(bytes, Charsets.UTF_8);
						continue;
					}
					case "baseAddress":
						builder.baseAddress = jsonReader.nextLong();
						continue;
					default:
						jsonReader.skipValue();
						continue;
				}
			}
			jsonReader.endObject();
			return builder.build();
		} catch (Throwable t) {
			// Any failure, including the checked IOException from JsonReader, is rethrown
			// unchanged, because readJson declares no checked exceptions.
			throw sneakyThrow(t);
		}
	}

	@Override
	public final Enum lookupByName(final String name) {
		return (GlucoseUnit) CodedEnum.CodedEnumHelper.findByName(name, GlucoseUnit.values());
	}

	@Override
	public final Object toDayKey(final Object o) {
		final NoteEntity noteEntity = (NoteEntity) o;
		int mode = NoteGrouping.mode;
		LocalDateTime time = noteEntity.getDateTime().toLocalDateTime();
		// Key in the form yyyyMMdd
		int yearPart = time.getYear() * 10000;
		int yearMonthPart = time.getMonthOfYear() * 100 + yearPart;
		return time.getDayOfMonth() + yearMonthPart;
	}

	@Override
	public final ParsedMessage parse(final byte[] array) {
		switch(this.kind){
		case 14:{
			// Kind 14 wraps the bytes as a LiteralByteString; every other kind parses them as a
			// TagResponse.
			return new LiteralByteString(array);
		}
		default:{
			NfcCommand<StatusResponse> command = NfcCommand.SELECT_CAPABILITY_CONTAINER;
			return new TagResponse(array);
		}
		}
	}

	@Override
	public final Object apply(final Object o, final Object o2) {
		final DateTime dateTime = (DateTime) o;
		final String s = (String) o2;
		return new TimerEntity(TimerType.HIGH_GLUCOSE, Duration.standardMinutes(((TimerDefaults.Setting) null).minutes), dateTime, s);
	}

	@Override
	public final boolean matchesSystemId(final NovoPenNfc penNFC) {
		int level = NovoPenChecks.level;
		// Every pen passes this filter.
		return true;
	}

	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type at the call site, so no throws clause is needed, and
		// the throwable propagates as it is.
		throw (T) thrown;
	}
}
