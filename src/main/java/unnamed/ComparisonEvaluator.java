package unnamed;

import java.util.ArrayList;

/**
 * Implements the loose and strict equality and relational operator expressions.
 */
public final class ComparisonEvaluator extends OperatorEvaluator {
  public ComparisonEvaluator() {
    supportedOperations.add(Operation.EQUALS);
    supportedOperations.add(Operation.GREATER_THAN);
    supportedOperations.add(Operation.GREATER_THAN_EQUALS);
    supportedOperations.add(Operation.IDENTITY_EQUALS);
    supportedOperations.add(Operation.IDENTITY_NOT_EQUALS);
    supportedOperations.add(Operation.LESS_THAN);
    supportedOperations.add(Operation.LESS_THAN_EQUALS);
    supportedOperations.add(Operation.NOT_EQUALS);
  }

  /**
   * Helper for EQUALS and NOT_EQUALS operations
   */
  public static boolean looseEquals(JsValue obj1,
                                    JsValue obj2) {
    //Check whether the types are equal or cross Number and String:
    if(obj1.getClass().equals(obj2.getClass())) {
      // Within the same class, undefined equals undefined and null equals null.
      if(obj1 instanceof UndefinedValue || obj1 instanceof NullValue) {
        return true;
      } else if (obj1 instanceof NumberValue) {
        //Check undefined (NaN)
        if(Double.isNaN(obj1.asNumber().doubleValue()) || Double.isNaN(obj2.asNumber().doubleValue())) {
          // NaN is never equal to anything, itself included.
          return false;
        }
        return obj1.asNumber().doubleValue() == obj2.asNumber().doubleValue();
      } else if(obj1 instanceof StringValue) {
        return obj1.asString().equals(obj2.asString());
      } else if(obj1 instanceof BooleanValue) {
        return obj1.asBoolean().equals(obj2.asBoolean());
      } else {
        //Assume objects
        return obj1 == obj2;
      }
    }
    //Check undefined and null
    else if((obj1 instanceof UndefinedValue || obj1 instanceof NullValue)
        && (obj2 instanceof UndefinedValue || obj2 instanceof NullValue)) {
      // Undefined and null are loosely equal to each other in either order.
      return true;
    //Check number and string
    } else if(obj1 instanceof NumberValue && obj2 instanceof StringValue) {
      // The string side is converted to a number and the comparison is retried.
      return looseEquals(obj1, new NumberValue(obj2.asNumber()));
    } else if(obj1 instanceof StringValue && obj2 instanceof NumberValue) {
      return looseEquals(new NumberValue(obj1.asNumber()), obj2);
    //Check boolean
    } else if(obj1 instanceof BooleanValue) {
      // A boolean is converted to a number first, so true == "1" becomes 1 == "1" and then 1 == 1.
      return looseEquals(new NumberValue(obj1.asNumber()), obj2);
    } else if(obj2 instanceof BooleanValue) {
      return looseEquals(obj1, new NumberValue(obj2.asNumber()));
    } else if((obj1 instanceof StringValue || obj1 instanceof NumberValue) && (obj2 instanceof JsObject)) {
      // An object compared with a string or number is compared by its string form.
      return looseEquals(obj1, new StringValue(obj2.asString()));
    } else if(obj1 instanceof JsObject && (obj2 instanceof StringValue || obj2 instanceof NumberValue)) {
      return looseEquals(new StringValue(obj1.asString()), obj2);
    } else {
      // Any other mix of types is unequal.
      return false;
    }
  }

  /**
   * Helper for LESS_THAN and GREATER_THAN
   */
  public static boolean lessThan(JsValue left,
                                 JsValue right) {
    //Returns false if either of the values are undefined (NaN)

    if(left instanceof JsObject) {
      // Objects are compared by their string form.
      left = new StringValue(left.asString());
    }
    if(right instanceof JsObject) {
      right = new StringValue(right.asString());
    }

    //Is a string
    if(left instanceof StringValue && right instanceof StringValue) {
      // Strings compare with String.compareTo, char by char and not by numeric value, so "10" <
      // "9".
      return left.asString().compareTo(right.asString()) < 0;
    }

    final double double1 = left.asNumber();
    final double double2 = right.asNumber();

    //Will return false if either of the doubles are NaN
    if(Double.isNaN(double1) || Double.isNaN(double2)) {
      return false;
    }

    //0 and -0 are equal here, unlike with Double.compare
    if((double1 == 0 && double2 == 0) || (double1 == 0 && double2 == 0)) {
      return false;
    }

    //Use regular compare for others
    return Double.compare(double1, double2) < 0;
  }

  /**
   * Helper for LESS_THAN_EQUALS and GREATER_THAN_EQUALS
   */
  public static boolean lessThanOrEqual(JsValue left,
                                        JsValue right) {
    //Check undefined (NaN). Return false if any are undefined.
    if(left instanceof JsObject) {
      left = new StringValue(left.asString());
    }
    if(right instanceof JsObject) {
      right = new StringValue(right.asString());
    }
    if(left instanceof StringValue && right instanceof StringValue){
      // Strings cannot be NaN, so the negation is exact here.
      return !lessThan(right, left);
    }
    final double double1 = left.asNumber().doubleValue();
    final double double2 = right.asNumber().doubleValue();
    // Without this guard, 1 <= NaN would become !(NaN < 1), which is true.
    if(Double.isNaN(double1) || Double.isNaN(double2)) {
      return false;
    }
    return !lessThan(right, left);
  }

  /**
   * Performs a loose or strict equality test or a relational comparison
   * on the two children.
   *
   * @param operator The comparison operator.
   * @param context The execution context used to evaluate the children.
   * @param children The two operand expressions.
   * @return {@code JsValue.TRUE} if the comparison holds;
   *     {@code JsValue.FALSE} otherwise.
   */
  @Override
  public final JsValue apply(String operator,
                   ScriptContext context,
                   ArrayList children) {
    final String _operator = RuntimeUtils.toOperation(operator).name();
    RuntimeUtils.checkArgumentCount(_operator, 2, children);

    // The left operand is evaluated before the right.
    final JsValue left = context.evaluate((JsValue) children.get(0));
    final JsValue right = context.evaluate((JsValue) children.get(1));
    boolean result = false;

    switch (RuntimeUtils.toOperation(operator)) {
      case EQUALS:
        result = looseEquals(left, right);
        break;
      case NOT_EQUALS:
        result = !looseEquals(left, right);
        break;
      case LESS_THAN:
        result = lessThan(left, right);
        break;
      case LESS_THAN_EQUALS:
        result = lessThanOrEqual(left, right);
        break;
      case GREATER_THAN:
        // GREATER_THAN is LESS_THAN with the operands swapped, so the NaN and zero rules carry
        // over.
        result = lessThan(right, left);
        break;
      case GREATER_THAN_EQUALS:
        result = lessThanOrEqual(right, left);
        break;
      case IDENTITY_EQUALS:
        result = RuntimeUtils.strictEquals(left, right);
        break;
      case IDENTITY_NOT_EQUALS:
        result = !RuntimeUtils.strictEquals(left, right);
        break;
      default:
        unsupported(operator);
        // Runs only if unsupported returns, and then throws a NullPointerException.
        throw null;
    }
    return result ? JsValue.TRUE : JsValue.FALSE;
  }
}
