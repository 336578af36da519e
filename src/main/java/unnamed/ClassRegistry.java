package unnamed;

/**
 * Lookup by class: supports answers whether the class is covered, and findHandler returns its mf2.
 */
public interface ClassRegistry {

    boolean supports(Class<?> clazz);

    mf2 findHandler(Class<?> clazz);
}
