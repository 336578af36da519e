/*
 * Writes a Date either as a number of epoch milliseconds or through the base class's formatter,
 * depending on what useTimestamp decides for the provider. withFormat returns a new instance with
 * a different timestamp flag and format.
 */
package unnamed;

import java.text.DateFormat;
import java.util.Date;

@SerializerMarker
public final class DateSerializer extends DateSerializerBase<Date> {
    public static final DateSerializer DEFAULT;

    static {
        // A shared instance with neither a timestamp flag nor a format of its own.
        DEFAULT = new DateSerializer(null, null);
    }

    public DateSerializer(final Boolean timestampFlag, final DateFormat dateFormat) {
        super(Date.class, timestampFlag, dateFormat);
    }

    @Override
    public final void serialize(final JsonGenerator jsonGenerator, final SerializerProvider serializerProvider, final Object value) {
        final Date date = (Date) value;
        if (this.useTimestamp(serializerProvider)) {
            // In timestamp mode a null date is written as 0 rather than skipped.
            jsonGenerator.writeNumber(date == null ? 0L : date.getTime());
        }
        else {
            this.serializeFormatted(date, jsonGenerator, serializerProvider);
        }
    }

    @Override
    public final DateSerializerBase withFormat(final Boolean timestampFlag, final DateFormat dateFormat) {
        return new DateSerializer(timestampFlag, dateFormat);
    }
}
