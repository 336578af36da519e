/* Stand-in for the measurement script engine's value: its truth, number and text as in JavaScript, a copy, its keys,
   and its methods; UNDEFINED, NULL_OBJECT, TRUE, FALSE, and the values that a missing entity or text converts to. */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public interface JsValue {
    JsValue UNDEFINED = new UndefinedValue();
    JsValue MISSING_ENTITY = UNDEFINED;
    JsValue NULL_OBJECT = new NullValue();
    JsValue MISSING_STRING = new StringValue("");
    JsValue TRUE = new BooleanValue(true);
    JsValue FALSE = new BooleanValue(false);

    Boolean asBoolean();

    Double asNumber();

    String asString();

    JsValue copy();

    Iterator iterator();

    JsValue callMethod(String name, ScriptContext context, ArrayList args);
}
