/* Stand-in for the measurement script engine's value with properties: read, set (null removes) and test by name. */
package unnamed;

public interface JsReference {
    boolean containsKey(String name);

    JsValue get(String name);

    void put(String name, JsValue value);
}
