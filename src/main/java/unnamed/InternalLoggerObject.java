package unnamed;

import java.util.List;

public final class InternalLoggerObject extends ScriptFunction {
    public final l51 logger;

    public InternalLoggerObject(l51 logger) {
        super("internal.logger");
        this.logger = logger;
        // log exists in three variants: at top level, and nested under silent and unmonitored.
        // Each is built with different LogFunction flags.
        v.put("log", new LogFunction(this, false, true));
        v.put("silent", new pd5(0));
        ((ScriptFunction) v.get("silent")).put("log", new LogFunction(this, true, true));
        v.put("unmonitored", new se5());
        ((ScriptFunction) v.get("unmonitored")).put("log", new LogFunction(this, false, false));
    }

    @Override
    public final JsValue execute(ScriptContext scope, List args) {
        // Calling this object directly does nothing and always returns JsValue.UNDEFINED.
        return JsValue.UNDEFINED;
    }
}
