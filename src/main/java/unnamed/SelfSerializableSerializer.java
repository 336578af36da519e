/*
 * Serializes objects that write themselves. Both serialize methods cast the value to
 * SelfSerializable and pass it the output and context, so any other type fails with
 * ClassCastException. INSTANCE is one shared instance.
 */
package unnamed;

@StandardImpl
public final class SelfSerializableSerializer extends BaseSerializer {
    public static final SelfSerializableSerializer INSTANCE = new SelfSerializableSerializer();

    public SelfSerializableSerializer() {
        super(SelfSerializable.class);
    }

    @Override
    public final void serialize(JsonOutput output, SerializerContext context, Object obj) {
        ((SelfSerializable) obj).serialize(output, context);
    }

    @Override
    public final void serializeWithType(Object obj, JsonOutput output, SerializerContext context, TypeInfoWriter typeWriter) {
        ((SelfSerializable) obj).serializeWithType(output, context, typeWriter);
    }

    /**
     * Reports every SelfSerializable value as non-empty.
     */
    @Override
    public final boolean isEmpty(SerializerContext serializerProvider, Object obj) {
        SelfSerializable value = (SelfSerializable) obj;
        if (value instanceof SelfSerializable.Base) {
            SelfSerializable.Base base = (SelfSerializable.Base) value;
        }
        return false;
    }
}
