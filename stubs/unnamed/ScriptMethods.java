/* Stand-in for the measurement script engine's methods that all objects have: toString and hasOwnProperty; any
   other name is not a function. */
package unnamed;

import java.util.ArrayList;

public final class ScriptMethods {
    public static JsValue call(JsValue target, StringValue name, ScriptContext context, ArrayList args) {
        switch (name.value) {
            case "toString":
                return new StringValue(target.asString());
            case "hasOwnProperty":
                RuntimeUtils.checkArgumentCount("hasOwnProperty", 1, args);
                return new BooleanValue(target instanceof JsReference
                        && ((JsReference) target).containsKey(context.evaluate((JsValue) args.get(0)).asString()));
            default:
                throw new IllegalArgumentException(name.value + " is not a function");
        }
    }
}
