/*
 * Models a script object as a string-keyed map of JsValue with JavaScript-style conversions:
 * always truthy, NaN as a number and "[object Object]" as a string. Missing keys read as
 * UNDEFINED, putting null removes a key, and equality and hashing follow the map contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JsObject implements JsReference, JsValue {
    /**
     * Maps property names to JsValue; HashMap keeps no insertion order, so the order of iteration
     * and of toString output follows hashing.
     */
    public final HashMap map = new HashMap();

    @Override
    public final Boolean asBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Double asNumber() {
        return Double.NaN;
    }

    @Override
    public final String asString() {
        return "[object Object]";
    }

    @Override
    public final boolean containsKey(String str) {
        return this.map.containsKey(str);
    }

    @Override
    public final JsValue copy() {
        JsObject jsObject = new JsObject();
        for (Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
            // references are shared, other values are copied
            if (entry.getValue() instanceof JsReference) {
                jsObject.map.put((String) entry.getKey(), (JsValue) entry.getValue());
            } else {
                jsObject.map.put((String) entry.getKey(), ((JsValue) entry.getValue()).copy());
            }
        }
        return jsObject;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsObject)) {
            return false;
        }
        return this.map.equals(((JsObject) obj).map);
    }

    @Override
    public final JsValue get(String str) {
        return this.map.containsKey(str) ? (JsValue) this.map.get(str) : JsValue.UNDEFINED;
    }

    @Override
    public final Iterator iterator() {
        Iterator it = this.map.keySet().iterator();
        return new JsKeyIterator(it);
    }

    @Override
    public JsValue callMethod(String str, ScriptContext scriptContext, ArrayList arrayList) {
        if ("toString".equals(str)) {
            // toString is answered here with the brace form built below; every other name goes to
            // ScriptMethods, with the name wrapped as a StringValue.
            return new StringValue(toString());
        }
        return ScriptMethods.call(this, new StringValue(str), scriptContext, arrayList);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public final void put(String str, JsValue jsValue) {
        if (jsValue == null) {
            this.map.remove(str);
        } else {
            this.map.put(str, jsValue);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        if (!this.map.isEmpty()) {
            for (String str : (Set<String>) this.map.keySet()) {
                sb.append(String.format("%s: %s,", str, this.map.get(str)));
            }
            // Drops the comma after the last entry, so two entries give "{k1: v1,k2: v2}"; an
            // empty map skips this step and gives "{}".
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        sb.append("}");
        return sb.toString();
    }
}
