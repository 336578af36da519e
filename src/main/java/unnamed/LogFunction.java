/*
 * Implements the script-callable "log" function, which forwards messages to the internal logger
 * together with this object's enabled and remote flags. With one argument, that argument is logged
 * at level 3. With more, the first argument is a level code that is translated to a logger level,
 * the second is the message, and up to three more are converted to strings and passed as format
 * arguments. Every call returns undefined.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends ScriptFunction
{
    public final boolean enabled;
    public final InternalLoggerObject logger;
    public final boolean remote;
    
    public LogFunction(final InternalLoggerObject logger, final boolean enabled, final boolean remote) {
        super("log");
        this.logger = logger;
        this.enabled = enabled;
        this.remote = remote;
    }
    
    @Override
    public final JsValue execute(final ScriptContext context, final List list) {
        // At least one argument must be present before any argument is read.
        RuntimeUtils.checkMinArgs("log", 1, list);
        int argsStart = 2;
        int defaultLevel = 3;
        if (list.size() == 1) {
            this.logger.logger.log(3, context.evaluate((JsValue) list.get(0)).asString(), Collections.emptyList(), this.enabled, this.remote);
            return JsValue.UNDEFINED;
        }
        // Maps the script's level argument to the logger's level.
        int level;
        // Table: 6 becomes 2, 5 stays 5, 3 becomes 1, 2 becomes 4, and any other value becomes 3;
        // for example, a script level of 3 is logged at logger level 1.
        switch (RuntimeUtils.toInt(context.evaluate((JsValue) list.get(0)).asNumber())) {
            default: {
                level = defaultLevel;
                break;
            }
            case 6: {
                level = 2;
                break;
            }
            case 5: {
                level = 5;
                break;
            }
            case 3: {
                level = 1;
                break;
            }
            case 2: {
                level = 4;
                break;
            }
        }
        final String message = context.evaluate((JsValue) list.get(1)).asString();
        // Exactly two arguments means there are no format arguments, so an empty list is passed.
        if (list.size() == argsStart) {
            this.logger.logger.log(level, message, Collections.emptyList(), this.enabled, this.remote);
            return JsValue.UNDEFINED;
        }
        final ArrayList formatArgs = new ArrayList();
        int index = argsStart;
        // The cap of 5 limits reads to indices 2 through 4; with seven arguments, the sixth and
        // seventh are never evaluated.
        while (index < Math.min(list.size(), 5)) {
            formatArgs.add(context.evaluate((JsValue) list.get(index)).asString());
            ++index;
        }
        this.logger.logger.log(level, message, formatArgs, this.enabled, this.remote);
        return JsValue.UNDEFINED;
    }
}
