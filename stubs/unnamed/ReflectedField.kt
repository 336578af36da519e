/* Stand-in for kotlin-reflect's ReflectJavaField: a Java field of the reflected Java model. */
package unnamed

import java.lang.reflect.Field

class ReflectedField(val field: Field)
