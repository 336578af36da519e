/*
 * One object implements several functional interfaces, and the type code given at construction
 * picks which behaviour each switching method runs. accept logs a Throwable. Type 0 writes a
 * framed RxJava crash log with the exception and its cause. Any other type logs an error tagged
 * with a report date header. The two-argument apply either passes a ChartRange through or builds a
 * UTC ChartRange from a date and a period. The one-argument apply unwraps values, reads transport
 * targets from a cursor, serialises a crash report to UTF-8 JSON, converts notes or validates
 * numbers, and falls back to a day-long local ChartRange. targetSdkVersion, toNoteId and readJson
 * ignore the code.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.database.TimerEntity;
import com.torvodor.app.network.NetworkService;
import com.torvodor.app.ui.notes.NotesEntryActivity;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Period;

public final class TaskDispatcher implements ValueConsumer, EventStore.Function, ValueLookup.Mapper, ReportJson.ObjectParser, PairFunction, ContextValue, EntityFunction, BytesParser, ResultMapper
{
  /**
   * Each switching method reads this code on its own. For example, type 0 gets the crash log in
   * accept but falls to the day ChartRange default in the one-argument apply.
   */
  public final int type;
  
  public TaskDispatcher(int paramInt)
  {
    this.type = paramInt;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    switch (this.type)
    {
    case 0: 
    {
      Throwable throwable = (Throwable)paramObject;
      // Logs the throwable and then its cause between marker lines. getCause may return null,
      // which is passed to logException unchanged.
      Logger.logMessage("-- Starting RxJavaCrash --");
      Logger.logMessage("!! Exception !!");
      Logger.logException(throwable);
      Logger.logMessage("!! Cause !!");
      Logger.logException(throwable.getCause());
      Logger.logMessage("-- Ending RxJavaCrash --");
      return;
    }
    default: 
    {
      Throwable throwable = (Throwable)paramObject;
      Period period = ReportFragment.DEFAULT_PERIOD;
      Logger.logError(throwable, "LLReportFragment::initObservables::getDateHeaderString");
      return;
    }
    }
  }
  
  @Override
  public final Object apply(Object paramObject1, Object paramObject2)
  {
    switch (this.type)
    {
    case 12: 
    {
      DateTime time = (DateTime)paramObject1;
      String text = (String)paramObject2;
      return new TimerEntity(TimerType.LOW_GLUCOSE, Duration.standardMinutes(((TimerDefaults.Setting)null).minutes), time, text);
    }
    case 13: 
    {
      Boolean flag = (Boolean)paramObject1;
      ChartRange range = (ChartRange)paramObject2;
      Period period = GraphFragment.GRAPH_PERIOD;
      return range;
    }
    default: 
    {
      DateTime time = (DateTime)paramObject1;
      Period period = (Period)paramObject2;
      int calls = GraphView.callCount;
      // Logs the date and the period length in standard days; a one-week period logs 7. Joda's
      // toStandardDays throws for periods holding months or years.
      Logger.logFormat(" --------  LLGraph date %s - %d day(s)", time.toString(), period.toStandardDays().getDays());
      return new ChartRange(null, time, period, 2, TimeZoneMode.UTC_AS_LOCAL);
    }
    }
  }
  
  @Override
  public final String targetSdkVersion(Context paramContext)
  {
    ApplicationInfo applicationInfo = paramContext.getApplicationInfo();
    String version;
    // When the application info is missing the result is the empty string; otherwise it is the
    // target SDK number as decimal text.
    if (applicationInfo != null) {
      version = String.valueOf(applicationInfo.targetSdkVersion);
    } else {
      version = "";
    }
    return version;
  }
  
  @Override
  public final Object toNoteId(Object paramObject)
  {
    NoteEntity entity = (NoteEntity)paramObject;
    int version = NoteIds.version;
    return entity.noteId;
  }
  
  @Override
  public final Object apply(Object paramObject)
  {
    switch (this.type)
    {
    case 1: 
      return ((Wrapper)paramObject).unwrap();
    case 2: 
    {
      Cursor cursor = (Cursor)paramObject;
      PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
      ArrayList<Object> list = new ArrayList<>();
      // Each remaining row becomes one TransportTarget. Column 1 gives the backend name, column 2
      // a priority code mapped through PriorityMapping, and column 3 optional Base64 extras.
      // Column 0 is not read. A cursor with no rows yields an empty list.
      while (cursor.moveToNext())
      {
        TransportTarget.Builder builder = TransportTarget.builder();
        builder.setBackendName(cursor.getString(1));
        builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)));
        String extras = cursor.getString(3);
        builder.extras = extras == null ? null : Base64.decode(extras, 0);
        list.add(builder.build());
      }
      return list;
    }
    case 3: 
      // Advances the cursor and reports whether a row exists; on true the cursor is left on that
      // row.
      return Boolean.valueOf(((Cursor)paramObject).moveToNext());
    case 6: 
    {
      // Serializes the report as JSON and returns it as UTF-8 bytes
      CrashReport report = (CrashReport)paramObject;
      ReportStore.TRANSFORM.getClass();
      JsonEncoder encoder = ReportJson.ENCODER;
      encoder.getClass();
      StringWriter writer = new StringWriter();
      try
      {
        if (false) {
          throw (IOException)null;
        }
        encoder.encode(writer, report);
      }
      catch (IOException localIOException) {}
      // Returns whatever text the encoder wrote, encoded as UTF-8 bytes.
      return writer.toString().getBytes(Charset.forName("UTF-8"));
    }
    case 7: 
      ((ConfigStore.Entry)paramObject).getClass();
      return null;
    case 8: 
    {
      Boolean flag = (Boolean)paramObject;
      // The flag is not consulted: every input maps to SUCCESSFUL.
      return NetworkService.Outcome.SUCCESSFUL;
    }
    case 9: 
      return NotesEntryActivity.Companion.convert((NoteInput)paramObject);
    case 10: 
    {
      Double value = (Double)paramObject;
      Pattern pattern = NotesEntryActivity.NUMBER_PATTERN;
      // Only multiples of 0.5 pass. 2.5 % 0.5 is 0, so it yields true; 2.3 leaves a remainder, so
      // it yields false.
      return Boolean.valueOf(value.doubleValue() % 0.5D == 0.0D);
    }
    case 11: 
    {
      String text = (String)paramObject;
      Pattern pattern = NotesEntryActivity.NUMBER_PATTERN;
      // Null or empty text counts as valid. Otherwise matches() requires the whole string to fit
      // NUMBER_PATTERN, not just a part of it.
      return Boolean.valueOf(text == null || text.length() == 0 || NotesEntryActivity.NUMBER_PATTERN.matcher(text).matches());
    }
    default: 
    {
      DateTime time = (DateTime)paramObject;
      int count = DayFragment.viewCount;
      // withTimeAtStartOfDay moves the date to the first moment of that day in its own zone. For
      // example, 14:30 becomes 00:00 of the same day.
      return new ChartRange(time.withTimeAtStartOfDay(), null, ReportFragment.DEFAULT_PERIOD, 7, TimeZoneMode.LOCAL);
    }
    }
  }
  
  @Override
  public final Object readJson(JsonReader paramJsonReader)
  {
    return ReportJson.parseReport(paramJsonReader);
  }
  
  @Override
  public final ByteData parse(byte[] paramArrayOfByte)
  {
    // Both branches wrap the bytes the same way, so the type code does not change the result.
    switch (this.type)
    {
    case 17: 
      return new ArrayByteData(paramArrayOfByte);
    default: 
      return new ArrayByteData(paramArrayOfByte);
    }
  }
}
