/* Stand-in for the measurement script engine's namespace object "silent" of internal.logger, as InternalLoggerObject
   names it: it holds its own log function, and calling it does nothing. */
package unnamed;

import java.util.List;

public final class pd5 extends ScriptFunction {
    public pd5(int kind) {
        super("silent");
    }

    @Override
    public JsValue execute(ScriptContext context, List args) {
        return UNDEFINED;
    }
}
