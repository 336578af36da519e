package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for Jackson's AtomicReferenceSerializer, the writer that ReferenceSerializer makes its copies as. */
public final class AtomicReferenceWriter extends ReferenceSerializer<AtomicReference<?>> {
    /**
     * Jackson's matching constructor also takes a static-typing flag; this one has none.
     */
    public AtomicReferenceWriter(ReferenceTypeInfo type, TypeInfoWriter typeWriter, ValueWriter<?> contentWriter) {
        super(type, typeWriter, contentWriter);
    }

    public AtomicReferenceWriter(AtomicReferenceWriter base, PropertyInfo property, TypeInfoWriter typeWriter, ValueWriter<?> contentWriter,
                                 StringTransformer unwrapper, Object suppressableValue, boolean suppressNulls) {
        super(base, property, typeWriter, contentWriter, unwrapper, suppressableValue, suppressNulls);
    }
}
