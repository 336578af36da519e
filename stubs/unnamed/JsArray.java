/* Stand-in for the measurement script engine's array: elements by index (a gap is undefined); as text its elements
   joined by commas, as in JavaScript. */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsArray implements JsValue {
    private final ArrayList<JsValue> elements = new ArrayList<>();

    public int size() {
        return elements.size();
    }

    public void set(int index, JsValue value) {
        while (elements.size() <= index) {
            elements.add(UNDEFINED);
        }
        elements.set(index, value);
    }

    @Override
    public Boolean asBoolean() {
        return true;
    }

    @Override
    public Double asNumber() {
        return elements.isEmpty() ? 0.0 : elements.size() == 1 ? elements.get(0).asNumber() : Double.NaN;
    }

    @Override
    public String asString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < elements.size(); i++) {
            JsValue element = elements.get(i);
            text.append(i == 0 ? "" : ",").append(element instanceof UndefinedValue || element instanceof NullValue
                    ? "" : element.asString());
        }
        return text.toString();
    }

    @Override
    public JsValue copy() {
        JsArray copy = new JsArray();
        for (JsValue element : elements) {
            copy.elements.add(element instanceof JsReference ? element : element.copy());
        }
        return copy;
    }

    @Override
    public Iterator iterator() {
        ArrayList<JsValue> indices = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) {
            indices.add(new StringValue(String.valueOf(i)));
        }
        return indices.iterator();
    }

    @Override
    public JsValue callMethod(String name, ScriptContext context, ArrayList args) {
        return ScriptMethods.call(this, new StringValue(name), context, args);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JsArray && elements.equals(((JsArray) other).elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
