/*
 * Runs script rules and then hooks against one event. Both maps are TreeMaps, so each is walked in
 * ascending integer key order. Every rule and hook gets the same EventArgument wrapping the
 * holder. A rule that returns 2, or returns a non-number, has its changes to the event undone.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

public final class RuleEngine {
    public final TreeMap rules = new TreeMap();
    public final TreeMap hooks = new TreeMap();

    public final void evaluate(ScriptContext scope, EventHolder holder) {
        int code;
        EventArgument argument = new EventArgument(holder);
        for (Integer num : (Set<Integer>) this.rules.keySet()) {
            // A fresh clone is taken before each rule, so a rollback undoes only that rule's
            // changes. For example, a rule returning 1 keeps its edits, while a later rule
            // returning 2 restores the event as it stood after the first rule.
            EventData clone = ((EventData) holder.event).clone();
            ScriptFunction rule = (ScriptFunction) this.rules.get(num);
            JsValue result = rule.execute(scope, Collections.singletonList(argument));
            if (result instanceof NumberValue) {
                code = RuntimeUtils.toInt(result.asNumber());
            } else {
                // A result that is not a NumberValue counts as -1, which also rolls back.
                code = -1;
            }
            // Restore the event state unless the rule reported another code
            if (code == 2 || code == -1) {
                holder.event = clone;
            }
        }
        for (Integer num2 : (Set<Integer>) this.hooks.keySet()) {
            ScriptFunction hook = (ScriptFunction) this.hooks.get(num2);
            JsValue hookResult = hook.execute(scope, Collections.singletonList(argument));
            if (hookResult instanceof NumberValue) {
                // Hook results are converted but not used, so no hook can roll back the event.
                RuntimeUtils.toInt(hookResult.asNumber());
            }
        }
    }
}
