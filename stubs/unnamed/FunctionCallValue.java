/* Stand-in for the measurement script engine's call expression: the named function with its arguments, which a
   ScriptContext evaluates; it has no value of its own before that. */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FunctionCallValue implements JsValue {
    public final String name;
    public final List<JsValue> args;

    public FunctionCallValue(String name, List<JsValue> args) {
        this.name = name;
        this.args = args;
    }

    private IllegalStateException notEvaluated() {
        return new IllegalStateException("Call of " + name + " not evaluated");
    }

    @Override
    public Boolean asBoolean() {
        throw notEvaluated();
    }

    @Override
    public Double asNumber() {
        throw notEvaluated();
    }

    @Override
    public String asString() {
        throw notEvaluated();
    }

    @Override
    public JsValue copy() {
        return this;
    }

    @Override
    public Iterator iterator() {
        throw notEvaluated();
    }

    @Override
    public JsValue callMethod(String method, ScriptContext context, ArrayList arguments) {
        throw notEvaluated();
    }
}
