/*
 * One class implements many single-method callback interfaces. Each instance carries an int mode
 * that picks the branch in transform and in parse; the other callbacks do the same thing for every
 * mode. The callbacks cover a numeric filter, an always-true evaluator, CarbUnit lookup by name, a
 * note timestamp key, NFC status parsing, binding a summary item, JSON report reading and a
 * non-null check on record entries.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;

import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.network.NetworkService;
import com.torvodor.app.ui.common.KtBaseActivity;
import com.torvodor.app.ui.notes.NotesEntryActivity;
import com.squareup.timessquare.CalendarPickerView;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;

public final class DispatchFunction implements JsonValues.Check, CodedEnum.ByNameLookup, Preparable, Evaluator, Transformer, PairFunction, ReportJson.ObjectParser, Selector, BytesParser, ItemHandler {
    public final int mode;

    public DispatchFunction(int mode) {
        this.mode = mode;
    }

    /**
     * A value of -1.0 acts as a wildcard and is always accepted. Any other value passes only if
     * the ValueCheck in extras accepts it; for example, 3.0 with a check that rejects it yields
     * false.
     */
    @Override
    public final Object apply(Object mode, Object extras) {
        Double montageMode = (Double) mode;
        Pattern pattern = NotesEntryActivity.NUMBER_PATTERN;
        return Boolean.valueOf(montageMode.doubleValue() == -1.0d || ((ValueCheck) extras).test(montageMode));
    }

    @Override
    public final Object evaluate(Object value, Object touch, Object feature) {
        // Accepts every input, whatever the arguments.
        return Boolean.TRUE;
    }

    /**
     * Resolves the CarbUnit constant whose name matches, by searching all CarbUnit values through
     * the CodedEnum helper.
     */
    @Override
    public final Enum lookupByName(String name) {
        return (CarbUnit) CodedEnum.CodedEnumHelper.findByName(name, CarbUnit.values());
    }

    /**
     * The key is always the note's timestampUTC, whatever sortMode holds.
     */
    @Override
    public final Object getTimestamp(Object obj) {
        NoteEntity noteEntity = (NoteEntity) obj;
        int sortMode = NoteListConfig.sortMode;
        return noteEntity.timestampUTC;
    }

    @Override
    public final TagResponse parse(byte[] bytes) {
        // Mode 12 and every other mode return the same StatusResponse of the given bytes.
        switch (this.mode) {
            case 12:
                return new StatusResponse(bytes);
            default:
                NfcCommand<StatusResponse> nfcCommand = NfcCommand.SELECT_CAPABILITY_CONTAINER;
                return new StatusResponse(bytes);
        }
    }

    /**
     * Binds to the binding of the activity returned by current(). A null binding raises the
     * uninitialized-property error, so this must run only after that activity has set its binding.
     */
    @Override
    public final void bindItem(Object obj) {
        ItemViewState itemViewState = (ItemViewState) obj;
        int flags = BindingConfig.flags;
        KtBaseActivity.Companion.getClass();
        SummaryItemBindingBase binding = KtBaseActivity.CompanionObject.current().binding;
        if (binding == null) {
            Preconditions2.throwUninitialized("binding");
            throw null;
        }
        binding.setViewModel(itemViewState);
    }

    @Override
    public final void prepare() {
        int flags = ScreenConfig.flags;
    }

    @Override
    public final Object readJson(JsonReader jsonReader) {
        return ReportJson.parseReport(jsonReader);
    }

    @Override
    public final Object transform(Object obj) {
        boolean found;
        // Mode 0 lists transport contexts that have at least one event, mode 3 reports SUCCESSFUL,
        // and mode 6 is true for any intensity except NONE. Every other mode treats obj as an
        // array and is true only when no element equals Boolean.FALSE: [TRUE, TRUE] gives true,
        // [TRUE, FALSE] gives false, and an empty array gives true.
        int selected = this.mode;
        boolean result = false;
        switch (selected) {
            case 0:
                // The join yields one row per event, so DISTINCT collapses a context with several
                // events into one row before CursorMapping(2) maps each row.
                return (List) EventStore.withCursor(((SQLiteDatabase) obj)
                        .rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]), new CursorMapping(2));
            case 3:
                return NetworkService.Outcome.SUCCESSFUL;
            case 6:
                Pattern pattern = NotesEntryActivity.NUMBER_PATTERN;
                if (((ExerciseIntensity) obj) != ExerciseIntensity.NONE) {
                    return true;
                }
                return false;
            default:
                if (ArraysKt.indexOf((Object[]) obj, Boolean.FALSE) != -1) {
                    found = true;
                } else {
                    found = false;
                }
                if (!found) {
                    result = true;
                }
                return Boolean.valueOf(result);
        }
    }

    @Override
    public final boolean apply(Object obj) {
        // True for any non-null entry.
        return Objects.nonNull((Records.Entry) obj);
    }
}
