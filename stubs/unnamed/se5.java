/* Stand-in for the measurement script engine's namespace object "unmonitored" of internal.logger, as InternalLoggerObject
   names it: it holds its own log function, and calling it does nothing. */
package unnamed;

import java.util.List;

public final class se5 extends ScriptFunction {
    public se5() {
        super("unmonitored");
    }

    @Override
    public JsValue execute(ScriptContext context, List args) {
        return UNDEFINED;
    }
}
