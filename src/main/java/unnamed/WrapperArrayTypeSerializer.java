/*
 * Jackson type serializer that writes the type id and the value together as a two-element JSON
 * array, following the wrapper-array inclusion style.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public class WrapperArrayTypeSerializer extends TypeSerializerBase
{
    public WrapperArrayTypeSerializer(TypeIdResolver idResolver, BeanProperty prop)
    {
        super(idResolver, prop);
    }

    @Override
    public TypeSerializer forProperty(BeanProperty prop)
    {
        return withProperty(prop);
    }

    @Override
    public JsonTypeInfo.As getTypeInclusion()
    {
        return JsonTypeInfo.As.WRAPPER_ARRAY;
    }

    public WrapperArrayTypeSerializer withProperty(BeanProperty prop)
    {
        // Reuses this instance when the property is the same reference. Otherwise it builds a new
        // one from the inherited config field and the new property.
        return property == prop ? this : new WrapperArrayTypeSerializer(config, prop);
    }
}
