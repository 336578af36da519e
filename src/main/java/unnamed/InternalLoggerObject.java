package unnamed;

import java.util.List;

public final class InternalLoggerObject extends zl4 {
    public final l51 logger;

    public InternalLoggerObject(l51 logger) {
        super("internal.logger");
        this.logger = logger;
        // log exists in three variants: at top level, and nested under silent and unmonitored.
        // Each is built with different if5 flags.
        v.put("log", new if5(this, false, true));
        v.put("silent", new pd5(0));
        ((zl4) v.get("silent")).n("log", new if5(this, true, true));
        v.put("unmonitored", new se5());
        ((zl4) v.get("unmonitored")).n("log", new if5(this, false, false));
    }

    @Override
    public final cn4 b(w34 scope, List args) {
        // Calling this object directly does nothing and always returns cn4.m.
        return cn4.m;
    }
}
