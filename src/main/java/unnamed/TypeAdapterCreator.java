/*
 * Turns a value and its declared type into a Gson JsonElement, with the serialization context at
 * hand.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public interface TypeAdapterCreator<T> {

    JsonElement create(Object value, Type type, JsonSerializationContext context);

}
