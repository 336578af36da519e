/*
 * Jackson type serializer that writes each type id as a wrapper object around the value.
 * forProperty returns this instance for the same property and otherwise a new serializer bound to
 * the new property.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public final class WrapperObjectTypeBuilder extends TypeSerializerBase {
    public WrapperObjectTypeBuilder(TypeIdResolver idResolver, BeanProperty property) {
        super(idResolver, property);
    }

    @Override
    public final TypeSerializer forProperty(BeanProperty property) {
        if (this.property == property) {
            return this;
        }
        return new WrapperObjectTypeBuilder(this.config, property);
    }

    @Override
    public final JsonTypeInfo.As getTypeInclusion() {
        return JsonTypeInfo.As.WRAPPER_OBJECT;
    }
}
