/*
 * Implements several callback interfaces in one class. The variant given to the constructor picks
 * what map(Object) does. Most other methods ignore variant: one checks for null, one logs a chart
 * range, one reads the installer name, and others look up a carb unit, get a note id or parse a
 * report. The parse method wraps bytes the same way for every variant.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.ui.notes.NotesEntryActivity;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;

/**
 * Implements several small callbacks; {@link #variant} selects the behaviour of {@link #map(Object)}.
 */
public final class MultiFunctionAdapter2 implements PairFunction, ValueLookup.Mapper, LibraryVersionComponent.VersionExtractor<Context>, ReportJson.ObjectParser, CodedEnum.ByNameLookup, JsonValues.Check, PayloadListener, BytesParser, ItemMapper {


    /**
     * Intentionally does nothing when a payload arrives.
     */
    @Override
    public final void onDataReady(Payload payload) {

    }

    public final int variant;

    @Override
    public final Object map(Object o) {
        // Variants with no case of their own, including 2 to 5, fall through to default and must
        // pass a Period.
        switch (variant) {
            case 0:
                return null;
            case 1:
                {
                    Cursor cursor = (Cursor) o;
                    // Moves the cursor forward by one row on each call and returns that row's
                    // first column, or null once rows run out.
                    return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
                }
            case 6:
                return NotesEntryActivity.OptionEntry.forOption((CarbUnit) o).value;
            case 7:
                {
                    Boolean flag = (Boolean) o;
                    // Inverts a Boolean, so TRUE gives FALSE and FALSE gives TRUE, and passes null
                    // through unchanged.
                    return flag != null ? flag.booleanValue() ? Boolean.FALSE : Boolean.TRUE : null;
                }
            case 8:
                {
                    int intValue = (Integer) o;
                    return intValue * 0.5F + ((ChartScale.Step) null).base.value.floatValue();
                }
            case 9:
                return TextValues.from((CharSequence) o);
            case 10:
                {
                    NoteEntity entity = (NoteEntity) o;
                    // Shifts the note's time into its recorded local zone before taking the start
                    // of day, so the date is the note's local calendar date.
                    return entity.getDateTime().withZone(DateTimeZone.forID(entity.timeZoneLocal)).withTimeAtStartOfDay()
                            .toLocalDate();
                }
            default:
                {
                    Period period = (Period) o;
                    // Builds a chart range from the current clock time and the given period.
                    return new ChartRange(null, new DateTime(Clock.now()), period, 1, TimeZoneMode.LOCAL);
                }
        }
    }

    /**
     * Ignores the first argument, logs the range's start and end, and returns the range unchanged.
     */
    @Override
    public final Object apply(Object t, Object u) {
        ChartRange range = (ChartRange) u;
        AppLog.debug("Chart time from " + range.getStart().toString() + " to " + range.getEnd().toString());
        return range;
    }

    @Override
    public final boolean apply(Object o) {
        return Objects.nonNull(o);
    }

    public MultiFunctionAdapter2(int variant) {
        this.variant = variant;
    }

    @Override
    public final String extract(Context context) {
        // The installer name is null when it is unknown, and an empty string is returned in that
        // case.
        String packageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (packageName != null) {
            return LibraryMembers.call(FirebaseCommonRegistrar.class, "safeValue", packageName);
        }
        return "";
    }


    @Override
    public final Enum lookupByName(String query) {
        // Resolves the name against every CarbUnit constant through the shared coded-enum helper.
        return (CarbUnit) CodedEnum.CodedEnumHelper.findByName(query, CarbUnit.values());
    }

    @Override
    public final Object toNoteId(Object note) {
        NoteEntity n = (NoteEntity) note;
        return n.noteId;
    }

    @Override
    public final Object readJson(JsonReader jr) {
        return ReportJson.parseReport(jr);
    }

    @Override
    public final ByteData parse(byte[] bytes) {
        // Every variant yields an ArrayByteData of the given bytes.
        switch (variant) {
            case 14:
                return new ArrayByteData(bytes);
            default:
                return new ArrayByteData(bytes);
        }
    }

}
