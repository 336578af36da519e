/* Stand-in for the measurement script engine's function object: a name, properties (as an object's), and execute,
   which runs it on unevaluated arguments; a method call runs the property of that name if it is a function. */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class ScriptFunction implements JsValue, JsReference {
    public final String name;
    public final HashMap<String, JsValue> v = new HashMap<>();

    public ScriptFunction(String name) {
        this.name = name;
    }

    public abstract JsValue execute(ScriptContext context, List args);

    @Override
    public boolean containsKey(String key) {
        return v.containsKey(key);
    }

    @Override
    public JsValue get(String key) {
        JsValue value = v.get(key);
        return value == null ? UNDEFINED : value;
    }

    @Override
    public void put(String key, JsValue value) {
        if (value == null) {
            v.remove(key);
        } else {
            v.put(key, value);
        }
    }

    @Override
    public Boolean asBoolean() {
        return true;
    }

    @Override
    public Double asNumber() {
        return Double.NaN;
    }

    @Override
    public String asString() {
        return "function " + name + "() { [native code] }";
    }

    @Override
    public JsValue copy() {
        return this;
    }

    @Override
    public Iterator iterator() {
        return new JsKeyIterator(v.keySet().iterator());
    }

    @Override
    public JsValue callMethod(String method, ScriptContext context, ArrayList args) {
        JsValue property = v.get(method);
        if (property instanceof ScriptFunction) {
            return ((ScriptFunction) property).execute(context, args);
        }
        return ScriptMethods.call(this, new StringValue(method), context, args);
    }
}
