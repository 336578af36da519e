/*
 * Singleton whose string form is the qualified name kotlin.Unit.
 */
package unnamed

public object KotlinUnit {
   public override fun toString(): String {
      return "kotlin.Unit"
   }
}
