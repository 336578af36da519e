/* Stand-in for the measurement script engine's event object that a rule is given: getEventName, getTimestamp and
   getParam read the held event, setParam changes it. */
package unnamed;

import java.util.ArrayList;

public final class EventArgument extends JsObject {
    public final EventHolder holder;

    public EventArgument(EventHolder holder) {
        this.holder = holder;
    }

    @Override
    public JsValue callMethod(String name, ScriptContext context, ArrayList args) {
        EventData event = (EventData) holder.event;
        switch (name) {
            case "getEventName":
                return new StringValue(event.name);
            case "getTimestamp":
                return new NumberValue((double) event.timestamp);
            case "getParam":
                RuntimeUtils.checkArgumentCount(name, 1, args);
                return ValueConverter.objectToValue(event.params.get(context.evaluate((JsValue) args.get(0)).asString()));
            case "setParam":
                RuntimeUtils.checkArgumentCount(name, 2, args);
                event.params.put(context.evaluate((JsValue) args.get(0)).asString(),
                        context.evaluate((JsValue) args.get(1)).asString());
                return UNDEFINED;
            default:
                return super.callMethod(name, context, args);
        }
    }
}
