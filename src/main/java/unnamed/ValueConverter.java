/*
 * Converts entity values and plain Java objects into JsValue trees. entityToValue dispatches on
 * the entity's type number and recurses through list entities. objectToValue dispatches on the
 * runtime class and recurses through maps and lists via mapToJsObject and listToJsArray, so nested
 * input converts to the same nesting.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ValueConverter {

    public static JsValue entityToValue(EntityValue entity) {
        // A null entity becomes MISSING_ENTITY rather than an exception, which also covers null
        // elements inside a list entity.
        if (entity == null) {
            return JsValue.MISSING_ENTITY;
        }

        // The switch subtracts 1, so types 2 to 5 select the string, number, boolean and list
        // branches, while type 1 or any other value throws IllegalArgumentException. A number or
        // boolean entity without its value still yields a NumberValue or BooleanValue holding
        // null, but a string entity without one yields MISSING_STRING.
        switch (entity.getType() - 1) {
            case 1:
                return entity.hasString() ? new StringValue(entity.getString()) : JsValue.MISSING_STRING;
            case 2:
                return entity.hasNumber() ? new NumberValue(entity.getNumber()) : new NumberValue(null);
            case 3:
                return entity.hasBoolean() ? new BooleanValue(entity.getBoolean()) : new BooleanValue(null);
            case 4:
                final List<EntityValue> values = entity.getList();
                final List<JsValue> valueList = new ArrayList<>();

                for (EntityValue listValue : values) {
                    valueList.add(entityToValue(listValue));
                }
                // The list branch becomes a FunctionCallValue named by entity.getName(), holding
                // the converted elements in their original order.
                String string = entity.getName();
                return new FunctionCallValue(string, valueList);
            default:
                throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
        }
    }

    /**
     * Converts a plain object to the equivalent value.
     *
     * @param object Object value to convert
     * @return Equivalent {@link JsValue} value
     */
    public static JsValue objectToValue(Object object) {
        if (object == null) {
            return JsValue.NULL_OBJECT;
        }
        // Long and Integer are widened to double, so 42L becomes NumberValue(42.0), and Long
        // values above 2^53 lose precision. Other numeric classes such as Float or Short match no
        // branch and throw.
        if (object instanceof String) {
            return new StringValue((String) object);
        } else if (object instanceof Double) {
            return new NumberValue((Double) object);
        } else if (object instanceof Long) {
            return new NumberValue(((Long) object).doubleValue());
        } else if (object instanceof Integer) {
            return new NumberValue(((Integer) object).doubleValue());
        } else if (object instanceof Boolean) {
            return new BooleanValue((Boolean) object);
        } else if (object instanceof Map) {
            //noinspection unchecked
            return mapToJsObject((Map) object);
        } else if (object instanceof List) {
            return listToJsArray((List) object);
        } else {
            throw new IllegalArgumentException("Invalid value type");
        }
    }

    private static JsValue listToJsArray(List object) {
        final JsArray jsArray = new JsArray();
        for (Object item : object) {
            final JsValue itemValue = objectToValue(item);
            // Each item is appended at the current size, so order is kept: [a, b] lands at indexes
            // 0 and 1.
            jsArray.set(jsArray.size(), itemValue);
        }
        return jsArray;
    }

    private static JsValue mapToJsObject(Map<Object, Object> map) {
        final JsObject jsObject = new JsObject();
        for (Object key : map.keySet()) {
            // Each value is converted before its key is checked, so a value under a null key must
            // still convert even though the entry is then dropped. Other keys are turned into
            // strings with toString, so an Integer key 7 becomes "7".
            final JsValue itemValue = objectToValue(map.get(key));
            String keyStr = key != null ? key.toString() : null;
            if (keyStr != null) {
                jsObject.put(keyStr, itemValue);
            }
        }
        return jsObject;
    }


}
