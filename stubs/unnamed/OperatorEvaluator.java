/* Stand-in for the measurement script engine's evaluator of a group of operations on their operand expressions. */
package unnamed;

import java.util.ArrayList;

public abstract class OperatorEvaluator {
    public final ArrayList<Operation> supportedOperations = new ArrayList<>();

    public abstract JsValue apply(String operator, ScriptContext context, ArrayList children);

    public final void unsupported(String operator) {
        throw new IllegalArgumentException("Command not supported: " + operator);
    }
}
