/*
 * Looks up a handle by string key; the handle then opens a DexFileReader.
 */
package unnamed;

public interface KeyedSource<T> {

    interface Handle<T> {
        DexFileReader open();
    }

    Handle<T> getHandle(String key);
}
