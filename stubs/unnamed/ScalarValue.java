/* Stand-in for the measurement script engine's base of its plain values (text, number, boolean, undefined, null):
   a plain value is its own copy, has no keys, and its methods are the common ones of ScriptMethods. */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public abstract class ScalarValue implements JsValue {
    @Override
    public JsValue copy() {
        return this;
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public JsValue callMethod(String name, ScriptContext context, ArrayList args) {
        return ScriptMethods.call(this, new StringValue(name), context, args);
    }

    @Override
    public String toString() {
        return asString();
    }
}
