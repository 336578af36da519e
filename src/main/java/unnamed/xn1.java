/*
 * Answers bean-introspection questions from java.beans annotations. b reports a Transient
 * annotation's value, a names a constructor parameter from ConstructorProperties, d reports true
 * for a bean that carries ConstructorProperties, and c returns a new zl2 for any Path type. Each
 * method returns null when its annotation or type is absent.
 */
package unnamed;

import java.beans.ConstructorProperties;
import java.nio.file.Path;

public class xn1 extends Java7Support {
    @Override
    public final java.lang.Boolean b(gc annotated) {
        java.beans.Transient transientAnnotation = (java.beans.Transient)annotated.b(java.beans.Transient.class);

        if (transientAnnotation != null) {
            return transientAnnotation.value();
        }

        return null;
    }

    @Override
    public final m33 a(tc member) {
        final pc ctor = member.n();

        if (ctor != null) {
            final java.beans.ConstructorProperties propNamesAnnotation =
                    ctor.b(java.beans.ConstructorProperties.class);

            if (propNamesAnnotation != null) {
                final String[] propNames = propNamesAnnotation.value();
                final int idx = member.m();

                // The parameter's position picks the name: with the names x and y, position 1
                // yields y, and a position past the end of the list yields null.
                if (idx < propNames.length) {
                    return m33.a(propNames[idx]);
                }
            }
        }

        return null;
    }

    @Override
    public final zl2 c(Class aClass) {
        if (Path.class.isAssignableFrom(aClass)) {
            return new zl2();
        }

        return null;
    }

    @Override
    public final Boolean d(vc beanDesc) {
        final ConstructorProperties propNamesAnnotation =
                (ConstructorProperties)beanDesc.b(ConstructorProperties.class);

        if (propNamesAnnotation != null) {
            return Boolean.TRUE;
        }

        return null;
    }
}
