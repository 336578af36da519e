/*
 * Packs many single-method interfaces into one class. The int type given at construction picks the
 * behavior wherever a method switches on it (code lookup, transform, byte parsing); the other
 * methods ignore it. Those other methods validate note input, name the device form factor, read a
 * filename-and-contents JSON object, read a note's UTC timestamp and test an item for null.
 * Passing an argument of the wrong type fails with ClassCastException at the casts.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ApduType;
import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose;
import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.network.NetworkService;
import com.torvodor.app.ui.notes.NotesEntryActivity;

import java.io.IOException;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class MultiFunctionAdapter implements Transformer, LibraryVersionComponent.VersionExtractor<Context>,
        ReportJsonTransform.JsonObjectReader, Selector, CodedEnum.ByCodeLookup, JsonValues.Check,
        ResultMapper, BytesParser {

    public final int type;

    public MultiFunctionAdapter(int type) {
        this.type = type;
    }

    @Override
    public Enum lookupByCode(Integer code) {
        // Type 8 resolves codes against the pen's status codes; every other type resolves them
        // against the APDU types.
        switch (type) {
            case 8:
                return CodedEnum.CodedEnumHelper.findByCode(code, PenStatus.Code.values());
            default:
                return CodedEnum.CodedEnumHelper.findByCode(code, ApduType.values());
        }
    }

    @Override
    public Object apply(Object o, Object o2) {
        // Otherwise the string must match field.pattern as a whole, since String.matches anchors
        // both ends.
        String s = (String) o;
        NotesEntryActivity.InputField field = (NotesEntryActivity.InputField) o2;
        // An empty entry is always accepted
        return s == null || s.length() == 0 || s.matches(field.pattern);
    }

    @Override
    public String extract(Context context) {
        // Features are tested in order and the first hit wins, so a device reporting both
        // television and watch gives "tv". A device with none of the four gives an empty string.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv"
                : (context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch"
                : (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto"
                : (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded"
                : "")));
    }

    @Override
    public Object readFromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        byte[] bArr = null;
        String str = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            // Dereferences the name, so a null name fails at once with NullPointerException.
            nextName.getClass();
            if (nextName.equals("filename")) {
                String nextString = jsonReader.nextString();
                if (nextString == null) {
                    throw new NullPointerException("Null filename");
                }
                str = nextString;
            } else if (!nextName.equals("contents")) {
                // Keys other than filename and contents are skipped, and a repeated key overwrites
                // the earlier value.
                jsonReader.skipValue();
            } else {
                // Flag 2 is Base64.NO_WRAP. Malformed Base64 makes decode throw
                // IllegalArgumentException.
                byte[] decode = Base64.decode(jsonReader.nextString(), 2);
                if (decode == null) {
                    throw new NullPointerException("Null contents");
                }
                bArr = decode;
            }
        }
        jsonReader.endObject();
        // Collects the names of missing fields. With both absent, the message reads "Missing
        // required properties: filename contents".
        String str2 = "";
        if (str == null) {
            str2 = " filename";
        }
        if (bArr == null) {
            str2 = str2.concat(" contents");
        }
        if (str2.isEmpty()) {
            return new ReportFile(str, bArr);
        }
        throw new IllegalStateException("Missing required properties:".concat(str2));
    }

    @Override
    public Object getTimestamp(Object o) {
        return ((NoteEntity) o).timestampUTC;
    }

    @Override
    public Object transform(Object obj) {
        switch (type) {
            case 0:
                return ((ResultHolder) obj).result();
            case 1:
                // This case never returns: it wraps the input throwable in a DatabaseOpenException
                // and throws it.
                throw new DatabaseOpenException("Timed out while trying to acquire the lock.", (Throwable) obj);
            case 4:
                return NetworkService.Outcome.SUCCESSFUL;
            case 5:
                return NotesEntryActivity.InputField.forItem((NoteType) obj).value;
            case 7:
                Double d = (Double) obj;
                // Accepts exactly -1.0 or a value in (0, 200]. So 0.0 and 200.5 give false, while
                // 200.0 and -1.0 give true.
                return d.doubleValue() == -1.0 || d > 0.0 && d <= 200.0;
            case 10:
                return TextValidator.validate((CharSequence) obj);
            default:
                // Every type without its own case, including 8 and 13, lands here and must be
                // given a SensorGlucose. Its local timestamp is moved to the sensor's time zone
                // and reduced to that day's calendar date.
                SensorGlucose glucose = (SensorGlucose) obj;
                return ((DateTime) glucose.getTimestampLocal()).withZone(DateTimeZone.forTimeZone(glucose.getTimeZone())).withTimeAtStartOfDay().toLocalDate();
        }
    }

    @Override
    public boolean apply(Object obj) {
        return Objects.nonNull((ItemSource.Item) obj);
    }

    @Override
    public ByteData parse(byte[] bArr) {
        switch (type) {
            case 13:
                return new ArrayByteData(bArr);
            default:
                return new ArrayByteData(bArr);
        }
    }
}
