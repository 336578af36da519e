package unnamed;

import com.google.gson.internal.bind.TreeTypeAdapter;

import java.lang.reflect.Type;

/**
 * Builds a tree element for a value of the given type, using the context.
 */
public interface TypeAdapterCreator<T> {

    JsonTreeElement create(Object value, Type type, TreeTypeAdapter.GsonContextImpl context);

}
