/* Stand-in for the measurement script engine's scope: the functions that it knows by name; evaluating a call runs
   the named function with the call's arguments, any other value stands for itself. */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class ScriptContext {
    public final HashMap<String, ScriptFunction> functions = new HashMap<>();

    public JsValue evaluate(JsValue value) {
        if (!(value instanceof FunctionCallValue)) {
            return value;
        }
        FunctionCallValue call = (FunctionCallValue) value;
        ScriptFunction function = functions.get(call.name);
        if (function == null) {
            throw new IllegalArgumentException(call.name + " is not defined");
        }
        return function.execute(this, new ArrayList<>(call.args));
    }
}
