/*
 * Defines a lite message holding a repeated list of reading entries, with one shared default
 * instance registered during static initialization. dynamicMethod answers the runtime's numbered
 * requests for initialization status, schema info, a new instance, a builder and the default
 * instance. The readings list starts as the shared empty list and is replaced by a mutable copy on
 * the first add.
 */
package unnamed;

public final class ReadingListMessage extends LiteMessage implements LiteMessageOrBuilder {

    private static final ReadingListMessage DEFAULT_INSTANCE;

    static {
        // The default instance must exist before the next static block registers it; static blocks
        // run in textual order.
        DEFAULT_INSTANCE = new ReadingListMessage();
    }

    static {
        LiteMessage.registerDefaultInstance(ReadingListMessage.class,
            DEFAULT_INSTANCE);
    }

    private ProtoList
            readings = ProtoArrayList.EMPTY;

    public static ReadingListBuilder newBuilder() {
        final ReadingListBuilder vBuilder = (ReadingListBuilder) DEFAULT_INSTANCE
            .createBuilder();
        return vBuilder;
    }

    public static ReadingListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(final int arg1) {
        final Object objA;
        // Shifted by one: argument 1 gives the byte 1, 3 the schema info, 4 a new message, 5 a
        // builder and 6 the default instance; 2 and any other value give null.
        switch (arg1 - 1) {
            case 0: {
                objA = (byte) 1;
                return objA;
            }
            case 2: {
                final Object[] objArray = new Object[2];
                Object[] objArray2 = objArray;
                objArray2[0] = "";
                objArray2[1] = ReadingEntry.class;
                final Object[] localObjArr = objArray;

                objA = new MessageSchemaInfo(
                    DEFAULT_INSTANCE,
                    "",
                    localObjArr);
                return objA;
            }
            case 3: {
                objA = new ReadingListMessage();
                return objA;
            }
            case 4: {
                objA = new ReadingListBuilder(0);
                return objA;
            }
            case 5: {
                objA = DEFAULT_INSTANCE;
                return objA;
            }
            default: {
                objA = null;
                return objA;
            }
        }
    }

    public final ReadingEntry getFirstReading() {
        // Reads index 0 directly, with no emptiness check.
        final ReadingEntry obj = (ReadingEntry) this.readings
            .get(0);
        return obj;
    }

    public final ProtoList getReadingsList() {
        return this.readings;
    }

    public static void addReading(
            final ReadingListMessage vReadingListMessage,
            final ReadingEntry vReading) {
        ProtoList vReadings = vReadingListMessage.readings;
        // An unmodifiable list is swapped for a mutable copy before adding, and the copy is stored
        // back so later adds go straight to it.
        if (!vReadings.isModifiable()) {
            vReadingListMessage.readings = LiteMessage.mutableCopy(vReadings);
        }
        vReadingListMessage.readings.add(vReading);
    }
}
